package com.renrara.www.bean

/** 订单里的店铺。 */
class Shop
