/*
 * Maps layout resource ids and root-view tags to the binding classes of the data binding library,
 * so that a view inflated from one of 86 layouts can be wrapped in its matching binding object. A
 * static sparse table turns each R.layout id into a private local number from 1 to 86.
 * getDataBinder switches on that number, checks the root view's tag against the one string
 * expected for that layout, and builds the binding. getLayoutId runs the other way, from tag
 * string to R.layout id, through a hash map that is filled the first time it is used. All tables
 * are static and filled once, so every instance shares them and the methods can be called in any
 * order.
 */
package com.renrara.www;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrara.www.databinding.ActivityAboutUsBindingImpl;
import com.renrara.www.databinding.ActivityCityListBindingImpl;
import com.renrara.www.databinding.ActivityExoSuccessVideoDetailBindingImpl;
import com.renrara.www.databinding.ActivityFastTransferBindingImpl;
import com.renrara.www.databinding.ActivityInfoDetailBindingImpl;
import com.renrara.www.databinding.ActivityMapLocationBindingImpl;
import com.renrara.www.databinding.ActivityMyAllReleaseBindingImpl;
import com.renrara.www.databinding.ActivityMyFavorBindingImpl;
import com.renrara.www.databinding.ActivityMyHistoryBindingImpl;
import com.renrara.www.databinding.ActivityMySuggestCallbackBindingImpl;
import com.renrara.www.databinding.ActivityOrderListBindingImpl;
import com.renrara.www.databinding.ActivityPermissonBindingImpl;
import com.renrara.www.databinding.ActivityProjectApproveBindingImpl;
import com.renrara.www.databinding.ActivityProjectDetailBindingImpl;
import com.renrara.www.databinding.ActivityRelaseOrderTransferOutBindingImpl;
import com.renrara.www.databinding.ActivityReleaseOrderTransferInBindingImpl;
import com.renrara.www.databinding.ActivityResetPasswordBindingImpl;
import com.renrara.www.databinding.ActivitySearchBindingImpl;
import com.renrara.www.databinding.ActivitySplashBindingImpl;
import com.renrara.www.databinding.ActivityStartBindingImpl;
import com.renrara.www.databinding.ActivitySuccessOrderListBindingImpl;
import com.renrara.www.databinding.ActivityTransferInOrderDetailBindingImpl;
import com.renrara.www.databinding.ActivityTransferOutOrderDetailBindingImpl;
import com.renrara.www.databinding.ActivityUserPulishedBindingImpl;
import com.renrara.www.databinding.ActivityUserSuggestBindingImpl;
import com.renrara.www.databinding.ArticleTitleItmBindingImpl;
import com.renrara.www.databinding.DialogAdvertBindingImpl;
import com.renrara.www.databinding.DialogBusinessConsultBindingImpl;
import com.renrara.www.databinding.DialogDeleteOrderBindingImpl;
import com.renrara.www.databinding.DialogFastReleaseCodeBindingImpl;
import com.renrara.www.databinding.DialogLoginSuccessTipsBindingImpl;
import com.renrara.www.databinding.DialogMoreManagerBindingImpl;
import com.renrara.www.databinding.DialogMultAreaBindingImpl;
import com.renrara.www.databinding.DialogProjectTipsBindingImpl;
import com.renrara.www.databinding.DialogQuestionCallbackBindingImpl;
import com.renrara.www.databinding.DialogReleaseSubmitTipsBindingImpl;
import com.renrara.www.databinding.DialogSelectIndustryBindingImpl;
import com.renrara.www.databinding.DialogSelectMapBindingImpl;
import com.renrara.www.databinding.DialogSelectiveFalitiesItemBindingImpl;
import com.renrara.www.databinding.FragmentCardFastOutBindingImpl;
import com.renrara.www.databinding.FragmentCardReleaseBindingImpl;
import com.renrara.www.databinding.FragmentFastProgressInItemBindingImpl;
import com.renrara.www.databinding.FragmentFastProgressOutItemBindingImpl;
import com.renrara.www.databinding.FragmentFavorInfoItemBindingImpl;
import com.renrara.www.databinding.FragmentFavorListOrdersBindingImpl;
import com.renrara.www.databinding.FragmentFavorOrderListTransferInItemBindingImpl;
import com.renrara.www.databinding.FragmentFavorOrderListTransferOutItemBindingImpl;
import com.renrara.www.databinding.FragmentHomeInItemBindingImpl;
import com.renrara.www.databinding.FragmentHomeOutItemBindingImpl;
import com.renrara.www.databinding.FragmentHomeRecommendInfoItemBindingImpl;
import com.renrara.www.databinding.FragmentHomeTwoBindingImpl;
import com.renrara.www.databinding.FragmentInfoDetailBindingImpl;
import com.renrara.www.databinding.FragmentInfoHomeBindingImpl;
import com.renrara.www.databinding.FragmentInfoItemBindingImpl;
import com.renrara.www.databinding.FragmentInvestBusinessBindingImpl;
import com.renrara.www.databinding.FragmentInvestBusinessDetailBindingImpl;
import com.renrara.www.databinding.FragmentInvestBusinessListItemBindingImpl;
import com.renrara.www.databinding.FragmentListNullBindingImpl;
import com.renrara.www.databinding.FragmentMapFindAddressBindingImpl;
import com.renrara.www.databinding.FragmentMessageDetailBindingImpl;
import com.renrara.www.databinding.FragmentMessageHomeBindingImpl;
import com.renrara.www.databinding.FragmentMessageItemBindingImpl;
import com.renrara.www.databinding.FragmentMineBindingImpl;
import com.renrara.www.databinding.FragmentMineReleasedInnerFragmentBindingImpl;
import com.renrara.www.databinding.FragmentMySettingBindingImpl;
import com.renrara.www.databinding.FragmentNewInfoListBindingImpl;
import com.renrara.www.databinding.FragmentOrderListEmptyBindingImpl;
import com.renrara.www.databinding.FragmentOrderListTransferInItemBindingImpl;
import com.renrara.www.databinding.FragmentOrderListTransferOutItemBindingImpl;
import com.renrara.www.databinding.FragmentOrdersMineTransferInItemBindingImpl;
import com.renrara.www.databinding.FragmentOrdersMineTransferOutItemBindingImpl;
import com.renrara.www.databinding.FragmentOrdersPublicItemBindingImpl;
import com.renrara.www.databinding.FragmentPfojectListBindingImpl;
import com.renrara.www.databinding.FragmentProjectItemBindingImpl;
import com.renrara.www.databinding.FragmentRecommendOrderListTransferInItemBindingImpl;
import com.renrara.www.databinding.FragmentRecommendOrderListTransferOutItemBindingImpl;
import com.renrara.www.databinding.FragmentReleaseBindingImpl;
import com.renrara.www.databinding.FragmentServiceHomeBindingImpl;
import com.renrara.www.databinding.FragmentSettingBindingImpl;
import com.renrara.www.databinding.HomeMenuItemBindingImpl;
import com.renrara.www.databinding.ItemProjectHomeListBindingImpl;
import com.renrara.www.databinding.ItemProjectListBindingImpl;
import com.renrara.www.databinding.RecommendOrderItemBindingImpl;
import com.renrara.www.databinding.RecyclerviewRequestItemBindingImpl;
import com.renrara.www.databinding.RecyclerviewSugetionCallbackItemBindingImpl;
import com.renrara.www.databinding.SucceseVideoItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A null from getDataBinder or a 0 from getLayoutId is how this mapper reports a layout it does
 * not know, which leaves the caller free to ask other mappers, including the one listed by
 * collectDependencies. The class has no instance fields, so any number of instances behave exactly
 * alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 86, one per layout, in ascending layout-name order. Zero is never
   * assigned because SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as
   * an unknown layout. Adding a layout takes four changes: a new distinct positive number here, a
   * put in the static block, a case in the switch, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  /**
   * Values only need to be distinct and positive. The ascending order is there for reading,
   * because lookups go through the sparse array and the switch, not through array indexes.
   */
  private static final int LAYOUT_ACTIVITYCITYLIST = 2;

  private static final int LAYOUT_ACTIVITYEXOSUCCESSVIDEODETAIL = 3;

  private static final int LAYOUT_ACTIVITYFASTTRANSFER = 4;

  private static final int LAYOUT_ACTIVITYINFODETAIL = 5;

  private static final int LAYOUT_ACTIVITYMAPLOCATION = 6;

  private static final int LAYOUT_ACTIVITYMYALLRELEASE = 7;

  private static final int LAYOUT_ACTIVITYMYFAVOR = 8;

  /**
   * These numbers are private, so no code outside this class depends on them. Renumbering only
   * requires the table and the switch to change together.
   */
  private static final int LAYOUT_ACTIVITYMYHISTORY = 9;

  private static final int LAYOUT_ACTIVITYMYSUGGESTCALLBACK = 10;

  private static final int LAYOUT_ACTIVITYORDERLIST = 11;

  private static final int LAYOUT_ACTIVITYPERMISSON = 12;

  private static final int LAYOUT_ACTIVITYPROJECTAPPROVE = 13;

  private static final int LAYOUT_ACTIVITYPROJECTDETAIL = 14;

  private static final int LAYOUT_ACTIVITYRELASEORDERTRANSFEROUT = 15;

  private static final int LAYOUT_ACTIVITYRELEASEORDERTRANSFERIN = 16;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 17;

  private static final int LAYOUT_ACTIVITYSEARCH = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYSTART = 20;

  private static final int LAYOUT_ACTIVITYSUCCESSORDERLIST = 21;

  private static final int LAYOUT_ACTIVITYTRANSFERINORDERDETAIL = 22;

  private static final int LAYOUT_ACTIVITYTRANSFEROUTORDERDETAIL = 23;

  private static final int LAYOUT_ACTIVITYUSERPULISHED = 24;

  /**
   * This is the last of the 25 activity_ layouts, which are numbered 1 to 25.
   */
  private static final int LAYOUT_ACTIVITYUSERSUGGEST = 25;

  /**
   * Names are sorted across groups, so this one sits at 26, between the activity_ and dialog_
   * layouts. Inserting a new name in the middle of the list would shift every later number.
   * Appending the new layout as 87 works just as well, since only distinct positive values matter.
   */
  private static final int LAYOUT_ARTICLETITLEITM = 26;

  /**
   * The 13 dialog_ layouts take the numbers 27 to 39.
   */
  private static final int LAYOUT_DIALOGADVERT = 27;

  private static final int LAYOUT_DIALOGBUSINESSCONSULT = 28;

  private static final int LAYOUT_DIALOGDELETEORDER = 29;

  private static final int LAYOUT_DIALOGFASTRELEASECODE = 30;

  private static final int LAYOUT_DIALOGLOGINSUCCESSTIPS = 31;

  private static final int LAYOUT_DIALOGMOREMANAGER = 32;

  private static final int LAYOUT_DIALOGMULTAREA = 33;

  private static final int LAYOUT_DIALOGPROJECTTIPS = 34;

  private static final int LAYOUT_DIALOGQUESTIONCALLBACK = 35;

  private static final int LAYOUT_DIALOGRELEASESUBMITTIPS = 36;

  private static final int LAYOUT_DIALOGSELECTINDUSTRY = 37;

  private static final int LAYOUT_DIALOGSELECTMAP = 38;

  private static final int LAYOUT_DIALOGSELECTIVEFALITIESITEM = 39;

  /**
   * The 40 fragment_ layouts take the numbers 40 to 79, which makes them the largest group.
   */
  private static final int LAYOUT_FRAGMENTCARDFASTOUT = 40;

  private static final int LAYOUT_FRAGMENTCARDRELEASE = 41;

  private static final int LAYOUT_FRAGMENTFASTPROGRESSINITEM = 42;

  private static final int LAYOUT_FRAGMENTFASTPROGRESSOUTITEM = 43;

  private static final int LAYOUT_FRAGMENTFAVORINFOITEM = 44;

  private static final int LAYOUT_FRAGMENTFAVORLISTORDERS = 45;

  private static final int LAYOUT_FRAGMENTFAVORORDERLISTTRANSFERINITEM = 46;

  private static final int LAYOUT_FRAGMENTFAVORORDERLISTTRANSFEROUTITEM = 47;

  private static final int LAYOUT_FRAGMENTHOMEINITEM = 48;

  private static final int LAYOUT_FRAGMENTHOMEOUTITEM = 49;

  private static final int LAYOUT_FRAGMENTHOMERECOMMENDINFOITEM = 50;

  private static final int LAYOUT_FRAGMENTHOMETWO = 51;

  private static final int LAYOUT_FRAGMENTINFODETAIL = 52;

  private static final int LAYOUT_FRAGMENTINFOHOME = 53;

  private static final int LAYOUT_FRAGMENTINFOITEM = 54;

  private static final int LAYOUT_FRAGMENTINVESTBUSINESS = 55;

  private static final int LAYOUT_FRAGMENTINVESTBUSINESSDETAIL = 56;

  private static final int LAYOUT_FRAGMENTINVESTBUSINESSLISTITEM = 57;

  private static final int LAYOUT_FRAGMENTLISTNULL = 58;

  private static final int LAYOUT_FRAGMENTMAPFINDADDRESS = 59;

  private static final int LAYOUT_FRAGMENTMESSAGEDETAIL = 60;

  private static final int LAYOUT_FRAGMENTMESSAGEHOME = 61;

  private static final int LAYOUT_FRAGMENTMESSAGEITEM = 62;

  private static final int LAYOUT_FRAGMENTMINE = 63;

  private static final int LAYOUT_FRAGMENTMINERELEASEDINNERFRAGMENT = 64;

  private static final int LAYOUT_FRAGMENTMYSETTING = 65;

  private static final int LAYOUT_FRAGMENTNEWINFOLIST = 66;

  private static final int LAYOUT_FRAGMENTORDERLISTEMPTY = 67;

  private static final int LAYOUT_FRAGMENTORDERLISTTRANSFERINITEM = 68;

  private static final int LAYOUT_FRAGMENTORDERLISTTRANSFEROUTITEM = 69;

  private static final int LAYOUT_FRAGMENTORDERSMINETRANSFERINITEM = 70;

  private static final int LAYOUT_FRAGMENTORDERSMINETRANSFEROUTITEM = 71;

  private static final int LAYOUT_FRAGMENTORDERSPUBLICITEM = 72;

  private static final int LAYOUT_FRAGMENTPFOJECTLIST = 73;

  private static final int LAYOUT_FRAGMENTPROJECTITEM = 74;

  private static final int LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFERINITEM = 75;

  private static final int LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFEROUTITEM = 76;

  private static final int LAYOUT_FRAGMENTRELEASE = 77;

  private static final int LAYOUT_FRAGMENTSERVICEHOME = 78;

  private static final int LAYOUT_FRAGMENTSETTING = 79;

  /**
   * The remaining seven names, from home_menu_item to succese_video_item, take the numbers 80 to
   * 86.
   */
  private static final int LAYOUT_HOMEMENUITEM = 80;

  private static final int LAYOUT_ITEMPROJECTHOMELIST = 81;

  private static final int LAYOUT_ITEMPROJECTLIST = 82;

  private static final int LAYOUT_RECOMMENDORDERITEM = 83;

  private static final int LAYOUT_RECYCLERVIEWREQUESTITEM = 84;

  private static final int LAYOUT_RECYCLERVIEWSUGETIONCALLBACKITEM = 85;

  /**
   * This is the highest number. It equals the entry count, which is also the initial capacity
   * given to both lookup tables.
   */
  private static final int LAYOUT_SUCCESEVIDEOITEM = 86;

  /**
   * The table is keyed by R.layout id and valued by local number. SparseIntArray keeps its keys
   * sorted and finds one by binary search, so a lookup among 86 keys takes at most 7 probes. A
   * capacity of 86 lets the puts below fill it without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(86);

  static {
    // The static block runs once, when the class is first initialised, so the table is full before
    // any getDataBinder call can read it. R.layout ids are distinct, so no put here replaces an
    // earlier one. A repeated key would silently keep only the last number put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_city_list, LAYOUT_ACTIVITYCITYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_exo_success_video_detail, LAYOUT_ACTIVITYEXOSUCCESSVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_fast_transfer, LAYOUT_ACTIVITYFASTTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_info_detail, LAYOUT_ACTIVITYINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_map_location, LAYOUT_ACTIVITYMAPLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_my_all_release, LAYOUT_ACTIVITYMYALLRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_my_favor, LAYOUT_ACTIVITYMYFAVOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_my_history, LAYOUT_ACTIVITYMYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_my_suggest_callback, LAYOUT_ACTIVITYMYSUGGESTCALLBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_order_list, LAYOUT_ACTIVITYORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_permisson, LAYOUT_ACTIVITYPERMISSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_project_approve, LAYOUT_ACTIVITYPROJECTAPPROVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_project_detail, LAYOUT_ACTIVITYPROJECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_relase_order_transfer_out, LAYOUT_ACTIVITYRELASEORDERTRANSFEROUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_release_order_transfer_in, LAYOUT_ACTIVITYRELEASEORDERTRANSFERIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_success_order_list, LAYOUT_ACTIVITYSUCCESSORDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_transfer_in_order_detail, LAYOUT_ACTIVITYTRANSFERINORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_transfer_out_order_detail, LAYOUT_ACTIVITYTRANSFEROUTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_user_pulished, LAYOUT_ACTIVITYUSERPULISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.activity_user_suggest, LAYOUT_ACTIVITYUSERSUGGEST);
    // The key is the resource id from R, not the local number. This table is the only link between
    // the two number spaces.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.article_title_itm, LAYOUT_ARTICLETITLEITM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_advert, LAYOUT_DIALOGADVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_business_consult, LAYOUT_DIALOGBUSINESSCONSULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_delete_order, LAYOUT_DIALOGDELETEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_fast_release_code, LAYOUT_DIALOGFASTRELEASECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_login_success_tips, LAYOUT_DIALOGLOGINSUCCESSTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_more_manager, LAYOUT_DIALOGMOREMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_mult_area, LAYOUT_DIALOGMULTAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_project_tips, LAYOUT_DIALOGPROJECTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_question_callback, LAYOUT_DIALOGQUESTIONCALLBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_release_submit_tips, LAYOUT_DIALOGRELEASESUBMITTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_select_industry, LAYOUT_DIALOGSELECTINDUSTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_select_map, LAYOUT_DIALOGSELECTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.dialog_selective_falities_item, LAYOUT_DIALOGSELECTIVEFALITIESITEM);
    // Put order does not matter to lookups, because the sparse array sorts its keys as they are
    // inserted. The listing order only mirrors the numbering.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_card_fast_out, LAYOUT_FRAGMENTCARDFASTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_card_release, LAYOUT_FRAGMENTCARDRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_fast_progress_in_item, LAYOUT_FRAGMENTFASTPROGRESSINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_fast_progress_out_item, LAYOUT_FRAGMENTFASTPROGRESSOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_favor_info_item, LAYOUT_FRAGMENTFAVORINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_favor_list_orders, LAYOUT_FRAGMENTFAVORLISTORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_favor_order_list_transfer_in_item, LAYOUT_FRAGMENTFAVORORDERLISTTRANSFERINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_favor_order_list_transfer_out_item, LAYOUT_FRAGMENTFAVORORDERLISTTRANSFEROUTITEM);
    // The in and out item layouts each get their own key. A lookup on either returns its own
    // number, 48 or 49, and never the other's.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_home_in_item, LAYOUT_FRAGMENTHOMEINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_home_out_item, LAYOUT_FRAGMENTHOMEOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_home_recommend_info_item, LAYOUT_FRAGMENTHOMERECOMMENDINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_home_two, LAYOUT_FRAGMENTHOMETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_info_detail, LAYOUT_FRAGMENTINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_info_home, LAYOUT_FRAGMENTINFOHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_info_item, LAYOUT_FRAGMENTINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_invest_business, LAYOUT_FRAGMENTINVESTBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_invest_business_detail, LAYOUT_FRAGMENTINVESTBUSINESSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_invest_business_list_item, LAYOUT_FRAGMENTINVESTBUSINESSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_list_null, LAYOUT_FRAGMENTLISTNULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_map_find_address, LAYOUT_FRAGMENTMAPFINDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_message_detail, LAYOUT_FRAGMENTMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_message_home, LAYOUT_FRAGMENTMESSAGEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_message_item, LAYOUT_FRAGMENTMESSAGEITEM);
    // Example pair: R.layout.fragment_mine maps to 63, so getDataBinder called with that id lands
    // on the LAYOUT_FRAGMENTMINE case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_mine_released_inner_fragment, LAYOUT_FRAGMENTMINERELEASEDINNERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_my_setting, LAYOUT_FRAGMENTMYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_new_info_list, LAYOUT_FRAGMENTNEWINFOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_order_list_empty, LAYOUT_FRAGMENTORDERLISTEMPTY);
    // Turning resource ids into the dense range 1 to 86 lets the switch use the private constants
    // as case labels, so its cases do not depend on R.layout values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_order_list_transfer_in_item, LAYOUT_FRAGMENTORDERLISTTRANSFERINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_order_list_transfer_out_item, LAYOUT_FRAGMENTORDERLISTTRANSFEROUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_orders_mine_transfer_in_item, LAYOUT_FRAGMENTORDERSMINETRANSFERINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_orders_mine_transfer_out_item, LAYOUT_FRAGMENTORDERSMINETRANSFEROUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_orders_public_item, LAYOUT_FRAGMENTORDERSPUBLICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_pfoject_list, LAYOUT_FRAGMENTPFOJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_project_item, LAYOUT_FRAGMENTPROJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_recommend_order_list_transfer_in_item, LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFERINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_recommend_order_list_transfer_out_item, LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFEROUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_release, LAYOUT_FRAGMENTRELEASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_service_home, LAYOUT_FRAGMENTSERVICEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.home_menu_item, LAYOUT_HOMEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.item_project_home_list, LAYOUT_ITEMPROJECTHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.item_project_list, LAYOUT_ITEMPROJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.recommend_order_item, LAYOUT_RECOMMENDORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.recyclerview_request_item, LAYOUT_RECYCLERVIEWREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.recyclerview_sugetion_callback_item, LAYOUT_RECYCLERVIEWSUGETIONCALLBACKITEM);
    // After this last put the table holds 86 pairs. That matches the capacity, the number of
    // switch cases, and the size of InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renrara.www.R.layout.succese_video_item, LAYOUT_SUCCESEVIDEOITEM);
  }

  /**
   * Names the other mappers the data binding library should consult alongside this one. Here that
   * is a single mapper from the library's base adapters package, returned in a new list on each
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the one mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance is created on every call; nothing here keeps or caches it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view. It looks up the local number, rejects a missing
   * tag, then lets the switch compare the tag with the one expected string. Example: layoutId
   * R.layout.dialog_advert maps to 27, case LAYOUT_DIALOGADVERT needs the tag
   * "layout/dialog_advert_0", and a match returns a new DialogAdvertBindingImpl. An id that is not
   * in the table gives null without the view being touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an id not put in the table. Since 0 was never assigned as a
    // local number, 0 reliably means unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids outside the table skip everything below, including the tag read, and end at the null
    // return at the bottom. In that case the view may even lack a tag without causing an error.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared by whichever case matches. It is an Object, so it does
      // not have to be a String.
      final Object tag = view.getTag();
      // A known layout with an untagged root fails here with a RuntimeException, before the
      // switch. As a result, the per-layout IllegalArgumentException only ever sees a non-null
      // tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 86 has a case, and every case ends in a return or a throw. No
      // branch falls through, and the null return at the bottom is reached only for ids the table
      // does not hold.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTUS: {
          // equals is called on the literal, so a tag that is not a String is simply unequal
          // rather than causing a ClassCastException. The match is exact, including the layout/
          // prefix and the _0 ending.
          if ("layout/activity_about_us_0".equals(tag)) {
            // component is passed to the binding constructor unchanged and is never read by this
            // method.
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // Example: a view tagged "layout/dialog_advert_0" passed with R.layout.activity_about_us
          // gets local number 1 and fails this test. It then throws "The tag for activity_about_us
          // is invalid. Received: layout/dialog_advert_0", where the concatenation uses the tag's
          // toString.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        // The same case shape repeats for all 86 layouts: one expected tag, one binding class, and
        // one error message naming the layout. Renaming a layout means changing all three,
        // together with both lookup tables.
        case  LAYOUT_ACTIVITYCITYLIST: {
          if ("layout/activity_city_list_0".equals(tag)) {
            return new ActivityCityListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_city_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXOSUCCESSVIDEODETAIL: {
          if ("layout/activity_exo_success_video_detail_0".equals(tag)) {
            return new ActivityExoSuccessVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exo_success_video_detail is invalid. Received: " + tag);
        }
        // Cases appear in the same ascending order as the constants. This makes it easy to confirm
        // there is one case per number when a layout is added.
        case  LAYOUT_ACTIVITYFASTTRANSFER: {
          if ("layout/activity_fast_transfer_0".equals(tag)) {
            return new ActivityFastTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fast_transfer is invalid. Received: " + tag);
        }
        // Every case reads the tag variable set before the switch; no case reads the view's tag
        // again.
        case  LAYOUT_ACTIVITYINFODETAIL: {
          if ("layout/activity_info_detail_0".equals(tag)) {
            return new ActivityInfoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAPLOCATION: {
          if ("layout/activity_map_location_0".equals(tag)) {
            return new ActivityMapLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_map_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYALLRELEASE: {
          if ("layout/activity_my_all_release_0".equals(tag)) {
            return new ActivityMyAllReleaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_all_release is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFAVOR: {
          if ("layout/activity_my_favor_0".equals(tag)) {
            return new ActivityMyFavorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_favor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYHISTORY: {
          if ("layout/activity_my_history_0".equals(tag)) {
            return new ActivityMyHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSUGGESTCALLBACK: {
          if ("layout/activity_my_suggest_callback_0".equals(tag)) {
            return new ActivityMySuggestCallbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_suggest_callback is invalid. Received: " + tag);
        }
        // The tag test stops ActivityOrderListBindingImpl from being built over a root view
        // inflated from some other layout.
        case  LAYOUT_ACTIVITYORDERLIST: {
          if ("layout/activity_order_list_0".equals(tag)) {
            return new ActivityOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSON: {
          if ("layout/activity_permisson_0".equals(tag)) {
            return new ActivityPermissonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permisson is invalid. Received: " + tag);
        }
        // A binding is constructed only after the tag matches, so no constructor runs for a
        // rejected view.
        case  LAYOUT_ACTIVITYPROJECTAPPROVE: {
          if ("layout/activity_project_approve_0".equals(tag)) {
            return new ActivityProjectApproveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_approve is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROJECTDETAIL: {
          if ("layout/activity_project_detail_0".equals(tag)) {
            return new ActivityProjectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_project_detail is invalid. Received: " + tag);
        }
        // Cases 15 and 16 sit next to each other but expect different tags. Passing one's layout
        // id with the other's view throws here rather than building the wrong binding.
        case  LAYOUT_ACTIVITYRELASEORDERTRANSFEROUT: {
          if ("layout/activity_relase_order_transfer_out_0".equals(tag)) {
            return new ActivityRelaseOrderTransferOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_relase_order_transfer_out is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRELEASEORDERTRANSFERIN: {
          if ("layout/activity_release_order_transfer_in_0".equals(tag)) {
            return new ActivityReleaseOrderTransferInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_release_order_transfer_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETPASSWORD: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        // Like every case, a failed match throws instead of returning null. A caller therefore
        // cannot mistake a bad tag for a layout this mapper does not handle.
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUCCESSORDERLIST: {
          if ("layout/activity_success_order_list_0".equals(tag)) {
            return new ActivitySuccessOrderListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_success_order_list is invalid. Received: " + tag);
        }
        // Cases 22 and 23 follow the same rule as the rest: the layoutId picks the case, and the
        // tag then decides between building and throwing.
        case  LAYOUT_ACTIVITYTRANSFERINORDERDETAIL: {
          if ("layout/activity_transfer_in_order_detail_0".equals(tag)) {
            return new ActivityTransferInOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_in_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRANSFEROUTORDERDETAIL: {
          if ("layout/activity_transfer_out_order_detail_0".equals(tag)) {
            return new ActivityTransferOutOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer_out_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPULISHED: {
          if ("layout/activity_user_pulished_0".equals(tag)) {
            return new ActivityUserPulishedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_pulished is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSUGGEST: {
          if ("layout/activity_user_suggest_0".equals(tag)) {
            return new ActivityUserSuggestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_suggest is invalid. Received: " + tag);
        }
        // Case 26, the only article_ layout, sits between the activity and dialog groups, just as
        // in the numbering.
        case  LAYOUT_ARTICLETITLEITM: {
          if ("layout/article_title_itm_0".equals(tag)) {
            return new ArticleTitleItmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_title_itm is invalid. Received: " + tag);
        }
        // Dialog layouts 27 to 39 follow, each bound the same way as the activity layouts. The
        // mapper does not look at how the view was inflated, only at its tag.
        case  LAYOUT_DIALOGADVERT: {
          if ("layout/dialog_advert_0".equals(tag)) {
            return new DialogAdvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_advert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUSINESSCONSULT: {
          if ("layout/dialog_business_consult_0".equals(tag)) {
            return new DialogBusinessConsultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_business_consult is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEORDER: {
          if ("layout/dialog_delete_order_0".equals(tag)) {
            return new DialogDeleteOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFASTRELEASECODE: {
          if ("layout/dialog_fast_release_code_0".equals(tag)) {
            return new DialogFastReleaseCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fast_release_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGINSUCCESSTIPS: {
          if ("layout/dialog_login_success_tips_0".equals(tag)) {
            return new DialogLoginSuccessTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login_success_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMOREMANAGER: {
          if ("layout/dialog_more_manager_0".equals(tag)) {
            return new DialogMoreManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_more_manager is invalid. Received: " + tag);
        }
        // Dialog cases also pass component through unchanged; this method has no dialog-specific
        // handling.
        case  LAYOUT_DIALOGMULTAREA: {
          if ("layout/dialog_mult_area_0".equals(tag)) {
            return new DialogMultAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_mult_area is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROJECTTIPS: {
          if ("layout/dialog_project_tips_0".equals(tag)) {
            return new DialogProjectTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_project_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQUESTIONCALLBACK: {
          if ("layout/dialog_question_callback_0".equals(tag)) {
            return new DialogQuestionCallbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_question_callback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRELEASESUBMITTIPS: {
          if ("layout/dialog_release_submit_tips_0".equals(tag)) {
            return new DialogReleaseSubmitTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_release_submit_tips is invalid. Received: " + tag);
        }
        // A wrong tag raises IllegalArgumentException, while an absent tag raises a plain
        // RuntimeException. Catching IllegalArgumentException tells the two apart, whereas
        // catching RuntimeException would catch both.
        case  LAYOUT_DIALOGSELECTINDUSTRY: {
          if ("layout/dialog_select_industry_0".equals(tag)) {
            return new DialogSelectIndustryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_industry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTMAP: {
          if ("layout/dialog_select_map_0".equals(tag)) {
            return new DialogSelectMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_map is invalid. Received: " + tag);
        }
        // The tag string, class name and message all use the same name as the layout resource.
        // Editing it in only one of these places breaks the match.
        case  LAYOUT_DIALOGSELECTIVEFALITIESITEM: {
          if ("layout/dialog_selective_falities_item_0".equals(tag)) {
            return new DialogSelectiveFalitiesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_selective_falities_item is invalid. Received: " + tag);
        }
        // Fragment layouts start at case 40 and are matched by root tag alone, like every other
        // layout.
        case  LAYOUT_FRAGMENTCARDFASTOUT: {
          if ("layout/fragment_card_fast_out_0".equals(tag)) {
            return new FragmentCardFastOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_fast_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDRELEASE: {
          if ("layout/fragment_card_release_0".equals(tag)) {
            return new FragmentCardReleaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_release is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTPROGRESSINITEM: {
          if ("layout/fragment_fast_progress_in_item_0".equals(tag)) {
            return new FragmentFastProgressInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fast_progress_in_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFASTPROGRESSOUTITEM: {
          if ("layout/fragment_fast_progress_out_item_0".equals(tag)) {
            return new FragmentFastProgressOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fast_progress_out_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORINFOITEM: {
          if ("layout/fragment_favor_info_item_0".equals(tag)) {
            return new FragmentFavorInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favor_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORLISTORDERS: {
          if ("layout/fragment_favor_list_orders_0".equals(tag)) {
            return new FragmentFavorListOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favor_list_orders is invalid. Received: " + tag);
        }
        // The in and out forms of this list row are separate layouts, 46 and 47, with separate
        // binding classes. A row view from one cannot be bound with the other's id.
        case  LAYOUT_FRAGMENTFAVORORDERLISTTRANSFERINITEM: {
          if ("layout/fragment_favor_order_list_transfer_in_item_0".equals(tag)) {
            return new FragmentFavorOrderListTransferInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favor_order_list_transfer_in_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORORDERLISTTRANSFEROUTITEM: {
          if ("layout/fragment_favor_order_list_transfer_out_item_0".equals(tag)) {
            return new FragmentFavorOrderListTransferOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favor_order_list_transfer_out_item is invalid. Received: " + tag);
        }
        // Each call returns a fresh FragmentHomeInItemBindingImpl. Nothing is cached per view, so
        // binding the same view twice yields two separate objects.
        case  LAYOUT_FRAGMENTHOMEINITEM: {
          if ("layout/fragment_home_in_item_0".equals(tag)) {
            return new FragmentHomeInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_in_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEOUTITEM: {
          if ("layout/fragment_home_out_item_0".equals(tag)) {
            return new FragmentHomeOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_out_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMENDINFOITEM: {
          if ("layout/fragment_home_recommend_info_item_0".equals(tag)) {
            return new FragmentHomeRecommendInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMETWO: {
          if ("layout/fragment_home_two_0".equals(tag)) {
            return new FragmentHomeTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_two is invalid. Received: " + tag);
        }
        // Cases 5 and 52 both end in info_detail, but the activity_ and fragment_ prefixes keep
        // their tags distinct.
        case  LAYOUT_FRAGMENTINFODETAIL: {
          if ("layout/fragment_info_detail_0".equals(tag)) {
            return new FragmentInfoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOHOME: {
          if ("layout/fragment_info_home_0".equals(tag)) {
            return new FragmentInfoHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFOITEM: {
          if ("layout/fragment_info_item_0".equals(tag)) {
            return new FragmentInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info_item is invalid. Received: " + tag);
        }
        // Cases 55 to 57 share a prefix. Exact string equality keeps the shortest tag from
        // matching the two longer ones.
        case  LAYOUT_FRAGMENTINVESTBUSINESS: {
          if ("layout/fragment_invest_business_0".equals(tag)) {
            return new FragmentInvestBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invest_business is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVESTBUSINESSDETAIL: {
          if ("layout/fragment_invest_business_detail_0".equals(tag)) {
            return new FragmentInvestBusinessDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invest_business_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVESTBUSINESSLISTITEM: {
          if ("layout/fragment_invest_business_list_item_0".equals(tag)) {
            return new FragmentInvestBusinessListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invest_business_list_item is invalid. Received: " + tag);
        }
        // Case 58 is handled exactly like the others; the mapper has no special path for any
        // layout.
        case  LAYOUT_FRAGMENTLISTNULL: {
          if ("layout/fragment_list_null_0".equals(tag)) {
            return new FragmentListNullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_null is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPFINDADDRESS: {
          if ("layout/fragment_map_find_address_0".equals(tag)) {
            return new FragmentMapFindAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map_find_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEDETAIL: {
          if ("layout/fragment_message_detail_0".equals(tag)) {
            return new FragmentMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEHOME: {
          if ("layout/fragment_message_home_0".equals(tag)) {
            return new FragmentMessageHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGEITEM: {
          if ("layout/fragment_message_item_0".equals(tag)) {
            return new FragmentMessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_item is invalid. Received: " + tag);
        }
        // Example: R.layout.fragment_mine gives 63 from the table, and this case then needs the
        // tag "layout/fragment_mine_0". The tag "layout/fragment_mine_released_inner_fragment_0"
        // would fail, because equals compares whole strings, not prefixes.
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINERELEASEDINNERFRAGMENT: {
          if ("layout/fragment_mine_released_inner_fragment_0".equals(tag)) {
            return new FragmentMineReleasedInnerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_released_inner_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYSETTING: {
          if ("layout/fragment_my_setting_0".equals(tag)) {
            return new FragmentMySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWINFOLIST: {
          if ("layout/fragment_new_info_list_0".equals(tag)) {
            return new FragmentNewInfoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_info_list is invalid. Received: " + tag);
        }
        // Local number 67 sits between 66 and 68 with no gap. Gaps would be harmless, since the
        // switch only needs each label to match a value in the table.
        case  LAYOUT_FRAGMENTORDERLISTEMPTY: {
          if ("layout/fragment_order_list_empty_0".equals(tag)) {
            return new FragmentOrderListEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERLISTTRANSFERINITEM: {
          if ("layout/fragment_order_list_transfer_in_item_0".equals(tag)) {
            return new FragmentOrderListTransferInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list_transfer_in_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERLISTTRANSFEROUTITEM: {
          if ("layout/fragment_order_list_transfer_out_item_0".equals(tag)) {
            return new FragmentOrderListTransferOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list_transfer_out_item is invalid. Received: " + tag);
        }
        // Cases 70 and 71 differ from 68 and 69 only in the middle of the name. Each has its own
        // tag, so these cases never accept each other's views.
        case  LAYOUT_FRAGMENTORDERSMINETRANSFERINITEM: {
          if ("layout/fragment_orders_mine_transfer_in_item_0".equals(tag)) {
            return new FragmentOrdersMineTransferInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders_mine_transfer_in_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSMINETRANSFEROUTITEM: {
          if ("layout/fragment_orders_mine_transfer_out_item_0".equals(tag)) {
            return new FragmentOrdersMineTransferOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders_mine_transfer_out_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSPUBLICITEM: {
          if ("layout/fragment_orders_public_item_0".equals(tag)) {
            return new FragmentOrdersPublicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders_public_item is invalid. Received: " + tag);
        }
        // Case 73 comes before 74 because names are sorted character by character. Only
        // distinctness matters to the switch.
        case  LAYOUT_FRAGMENTPFOJECTLIST: {
          if ("layout/fragment_pfoject_list_0".equals(tag)) {
            return new FragmentPfojectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pfoject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTITEM: {
          if ("layout/fragment_project_item_0".equals(tag)) {
            return new FragmentProjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFERINITEM: {
          if ("layout/fragment_recommend_order_list_transfer_in_item_0".equals(tag)) {
            return new FragmentRecommendOrderListTransferInItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_order_list_transfer_in_item is invalid. Received: " + tag);
        }
        // Case 76 is the last of the transfer in/out pairs. Its tag ends in transfer_out_item_0
        // and does not match case 75's transfer_in_item_0.
        case  LAYOUT_FRAGMENTRECOMMENDORDERLISTTRANSFEROUTITEM: {
          if ("layout/fragment_recommend_order_list_transfer_out_item_0".equals(tag)) {
            return new FragmentRecommendOrderListTransferOutItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_order_list_transfer_out_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELEASE: {
          if ("layout/fragment_release_0".equals(tag)) {
            return new FragmentReleaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_release is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEHOME: {
          if ("layout/fragment_service_home_0".equals(tag)) {
            return new FragmentServiceHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_home is invalid. Received: " + tag);
        }
        // Case 79 closes the fragment group.
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        // Cases 80 to 86 cover the remaining item layouts, which are bound the same way.
        case  LAYOUT_HOMEMENUITEM: {
          if ("layout/home_menu_item_0".equals(tag)) {
            return new HomeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROJECTHOMELIST: {
          if ("layout/item_project_home_list_0".equals(tag)) {
            return new ItemProjectHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_project_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROJECTLIST: {
          if ("layout/item_project_list_0".equals(tag)) {
            return new ItemProjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_project_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMENDORDERITEM: {
          if ("layout/recommend_order_item_0".equals(tag)) {
            return new RecommendOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWREQUESTITEM: {
          if ("layout/recyclerview_request_item_0".equals(tag)) {
            return new RecyclerviewRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_request_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERVIEWSUGETIONCALLBACKITEM: {
          if ("layout/recyclerview_sugetion_callback_item_0".equals(tag)) {
            return new RecyclerviewSugetionCallbackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recyclerview_sugetion_callback_item is invalid. Received: " + tag);
        }
        // This is the last case, number 86. A layout added as 87 needs its own case after this
        // one. Without it, getDataBinder would leave the switch and return null for an id the
        // table knows.
        case  LAYOUT_SUCCESEVIDEOITEM: {
          if ("layout/succese_video_item_0".equals(tag)) {
            return new SucceseVideoItemBindingImpl(component, view);
          }
          // The message names the layout this case expected and the tag actually found. The full
          // expected tag string is not part of the message.
          throw new IllegalArgumentException("The tag for succese_video_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the table has no entry for layoutId, since every case inside
    // returns or throws.
    return null;
  }

  /**
   * Handles a binding that spans several root views. A null or empty array returns null. For a
   * known layout, only the tag of views[0] is checked, and a missing tag throws. After that check,
   * every path returns null. Example: two views with layoutId R.layout.fragment_mine and a tagged
   * first view give local number 63, pass the tag check, and still return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the read of views[0] below: a null or empty array gives null before the table is
    // consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method: 0 means the id is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views are not inspected at all.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, just as in the single-view method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known ids with a tagged first view also end up here, so this method never returns a binding.
    // Callers get null for every array they pass in.
    return null;
  }

  /**
   * Does the reverse of the tag check: turns a root tag string into its R.layout id, or returns 0
   * when the tag is null or not one of the 86 entries. Example: "layout/fragment_mine_0" returns
   * R.layout.fragment_mine, and that id passed to getDataBinder reaches case 63.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null also avoids touching InnerLayoutIdLookup, so a null tag never
    // triggers the one-time fill of that map.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initialises that nested class and fills its 86
    // entries. Later calls reuse the same map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test has to come before unboxing, because converting a missing entry's null to int
    // would throw a NullPointerException. Zero is the not-found answer, the same convention the
    // local numbers use.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Only id 0 is known, and it maps to "_all".
   * SparseArray.get returns null for any other id, and this method passes that null on unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use here initialises InnerBrLookup and fills its single entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the variable-id to name table. As a nested class, it is initialised only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 fits its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all" and is the only id this mapper can name. Any other id, such as 1,
      // returns null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-resource map used by getLayoutId. It is kept in a nested class so that its 86
   * string keys are built on the first lookup rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a capacity of 86 becomes a 128-slot table with a
     * resize threshold of 96. The 86 puts below therefore never cause a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(86);

    static {
      // Keys must equal the strings tested in getDataBinder's cases. If they differed, getLayoutId
      // could return an id whose case then rejects that very tag. Values are R.layout ids, not
      // local numbers, so a result from here goes back through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_about_us_0", com.renrara.www.R.layout.activity_about_us);
      sKeys.put("layout/activity_city_list_0", com.renrara.www.R.layout.activity_city_list);
      sKeys.put("layout/activity_exo_success_video_detail_0", com.renrara.www.R.layout.activity_exo_success_video_detail);
      sKeys.put("layout/activity_fast_transfer_0", com.renrara.www.R.layout.activity_fast_transfer);
      sKeys.put("layout/activity_info_detail_0", com.renrara.www.R.layout.activity_info_detail);
      sKeys.put("layout/activity_map_location_0", com.renrara.www.R.layout.activity_map_location);
      sKeys.put("layout/activity_my_all_release_0", com.renrara.www.R.layout.activity_my_all_release);
      sKeys.put("layout/activity_my_favor_0", com.renrara.www.R.layout.activity_my_favor);
      sKeys.put("layout/activity_my_history_0", com.renrara.www.R.layout.activity_my_history);
      sKeys.put("layout/activity_my_suggest_callback_0", com.renrara.www.R.layout.activity_my_suggest_callback);
      sKeys.put("layout/activity_order_list_0", com.renrara.www.R.layout.activity_order_list);
      sKeys.put("layout/activity_permisson_0", com.renrara.www.R.layout.activity_permisson);
      sKeys.put("layout/activity_project_approve_0", com.renrara.www.R.layout.activity_project_approve);
      sKeys.put("layout/activity_project_detail_0", com.renrara.www.R.layout.activity_project_detail);
      // The entries for layouts 15 and 16 carry different tags, and looking up either one returns
      // its own resource id.
      sKeys.put("layout/activity_relase_order_transfer_out_0", com.renrara.www.R.layout.activity_relase_order_transfer_out);
      sKeys.put("layout/activity_release_order_transfer_in_0", com.renrara.www.R.layout.activity_release_order_transfer_in);
      sKeys.put("layout/activity_reset_password_0", com.renrara.www.R.layout.activity_reset_password);
      sKeys.put("layout/activity_search_0", com.renrara.www.R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", com.renrara.www.R.layout.activity_splash);
      sKeys.put("layout/activity_start_0", com.renrara.www.R.layout.activity_start);
      sKeys.put("layout/activity_success_order_list_0", com.renrara.www.R.layout.activity_success_order_list);
      sKeys.put("layout/activity_transfer_in_order_detail_0", com.renrara.www.R.layout.activity_transfer_in_order_detail);
      sKeys.put("layout/activity_transfer_out_order_detail_0", com.renrara.www.R.layout.activity_transfer_out_order_detail);
      sKeys.put("layout/activity_user_pulished_0", com.renrara.www.R.layout.activity_user_pulished);
      sKeys.put("layout/activity_user_suggest_0", com.renrara.www.R.layout.activity_user_suggest);
      // String keys are unique, so each put adds a new entry. A repeated key would replace the
      // earlier id without any warning.
      sKeys.put("layout/article_title_itm_0", com.renrara.www.R.layout.article_title_itm);
      sKeys.put("layout/dialog_advert_0", com.renrara.www.R.layout.dialog_advert);
      sKeys.put("layout/dialog_business_consult_0", com.renrara.www.R.layout.dialog_business_consult);
      sKeys.put("layout/dialog_delete_order_0", com.renrara.www.R.layout.dialog_delete_order);
      sKeys.put("layout/dialog_fast_release_code_0", com.renrara.www.R.layout.dialog_fast_release_code);
      sKeys.put("layout/dialog_login_success_tips_0", com.renrara.www.R.layout.dialog_login_success_tips);
      sKeys.put("layout/dialog_more_manager_0", com.renrara.www.R.layout.dialog_more_manager);
      sKeys.put("layout/dialog_mult_area_0", com.renrara.www.R.layout.dialog_mult_area);
      sKeys.put("layout/dialog_project_tips_0", com.renrara.www.R.layout.dialog_project_tips);
      sKeys.put("layout/dialog_question_callback_0", com.renrara.www.R.layout.dialog_question_callback);
      sKeys.put("layout/dialog_release_submit_tips_0", com.renrara.www.R.layout.dialog_release_submit_tips);
      sKeys.put("layout/dialog_select_industry_0", com.renrara.www.R.layout.dialog_select_industry);
      sKeys.put("layout/dialog_select_map_0", com.renrara.www.R.layout.dialog_select_map);
      sKeys.put("layout/dialog_selective_falities_item_0", com.renrara.www.R.layout.dialog_selective_falities_item);
      // Round trip: "layout/fragment_card_fast_out_0" gives R.layout.fragment_card_fast_out, which
      // the sparse table maps to 40, and that case expects this same string.
      sKeys.put("layout/fragment_card_fast_out_0", com.renrara.www.R.layout.fragment_card_fast_out);
      sKeys.put("layout/fragment_card_release_0", com.renrara.www.R.layout.fragment_card_release);
      sKeys.put("layout/fragment_fast_progress_in_item_0", com.renrara.www.R.layout.fragment_fast_progress_in_item);
      sKeys.put("layout/fragment_fast_progress_out_item_0", com.renrara.www.R.layout.fragment_fast_progress_out_item);
      sKeys.put("layout/fragment_favor_info_item_0", com.renrara.www.R.layout.fragment_favor_info_item);
      sKeys.put("layout/fragment_favor_list_orders_0", com.renrara.www.R.layout.fragment_favor_list_orders);
      sKeys.put("layout/fragment_favor_order_list_transfer_in_item_0", com.renrara.www.R.layout.fragment_favor_order_list_transfer_in_item);
      sKeys.put("layout/fragment_favor_order_list_transfer_out_item_0", com.renrara.www.R.layout.fragment_favor_order_list_transfer_out_item);
      // Insertion order has no effect on HashMap lookups. The listing follows the same name order
      // only for reading.
      sKeys.put("layout/fragment_home_in_item_0", com.renrara.www.R.layout.fragment_home_in_item);
      sKeys.put("layout/fragment_home_out_item_0", com.renrara.www.R.layout.fragment_home_out_item);
      sKeys.put("layout/fragment_home_recommend_info_item_0", com.renrara.www.R.layout.fragment_home_recommend_info_item);
      sKeys.put("layout/fragment_home_two_0", com.renrara.www.R.layout.fragment_home_two);
      sKeys.put("layout/fragment_info_detail_0", com.renrara.www.R.layout.fragment_info_detail);
      sKeys.put("layout/fragment_info_home_0", com.renrara.www.R.layout.fragment_info_home);
      sKeys.put("layout/fragment_info_item_0", com.renrara.www.R.layout.fragment_info_item);
      sKeys.put("layout/fragment_invest_business_0", com.renrara.www.R.layout.fragment_invest_business);
      sKeys.put("layout/fragment_invest_business_detail_0", com.renrara.www.R.layout.fragment_invest_business_detail);
      sKeys.put("layout/fragment_invest_business_list_item_0", com.renrara.www.R.layout.fragment_invest_business_list_item);
      sKeys.put("layout/fragment_list_null_0", com.renrara.www.R.layout.fragment_list_null);
      sKeys.put("layout/fragment_map_find_address_0", com.renrara.www.R.layout.fragment_map_find_address);
      sKeys.put("layout/fragment_message_detail_0", com.renrara.www.R.layout.fragment_message_detail);
      sKeys.put("layout/fragment_message_home_0", com.renrara.www.R.layout.fragment_message_home);
      sKeys.put("layout/fragment_message_item_0", com.renrara.www.R.layout.fragment_message_item);
      // The hash map compares keys as whole strings, so "layout/fragment_mine_0" and the longer
      // fragment_mine_released tag are separate entries with separate ids.
      sKeys.put("layout/fragment_mine_0", com.renrara.www.R.layout.fragment_mine);
      sKeys.put("layout/fragment_mine_released_inner_fragment_0", com.renrara.www.R.layout.fragment_mine_released_inner_fragment);
      sKeys.put("layout/fragment_my_setting_0", com.renrara.www.R.layout.fragment_my_setting);
      sKeys.put("layout/fragment_new_info_list_0", com.renrara.www.R.layout.fragment_new_info_list);
      sKeys.put("layout/fragment_order_list_empty_0", com.renrara.www.R.layout.fragment_order_list_empty);
      // A tag outside these 86 entries, including one that differs only in its prefix or suffix,
      // yields 0 from getLayoutId.
      sKeys.put("layout/fragment_order_list_transfer_in_item_0", com.renrara.www.R.layout.fragment_order_list_transfer_in_item);
      sKeys.put("layout/fragment_order_list_transfer_out_item_0", com.renrara.www.R.layout.fragment_order_list_transfer_out_item);
      sKeys.put("layout/fragment_orders_mine_transfer_in_item_0", com.renrara.www.R.layout.fragment_orders_mine_transfer_in_item);
      sKeys.put("layout/fragment_orders_mine_transfer_out_item_0", com.renrara.www.R.layout.fragment_orders_mine_transfer_out_item);
      sKeys.put("layout/fragment_orders_public_item_0", com.renrara.www.R.layout.fragment_orders_public_item);
      sKeys.put("layout/fragment_pfoject_list_0", com.renrara.www.R.layout.fragment_pfoject_list);
      sKeys.put("layout/fragment_project_item_0", com.renrara.www.R.layout.fragment_project_item);
      sKeys.put("layout/fragment_recommend_order_list_transfer_in_item_0", com.renrara.www.R.layout.fragment_recommend_order_list_transfer_in_item);
      sKeys.put("layout/fragment_recommend_order_list_transfer_out_item_0", com.renrara.www.R.layout.fragment_recommend_order_list_transfer_out_item);
      sKeys.put("layout/fragment_release_0", com.renrara.www.R.layout.fragment_release);
      sKeys.put("layout/fragment_service_home_0", com.renrara.www.R.layout.fragment_service_home);
      sKeys.put("layout/fragment_setting_0", com.renrara.www.R.layout.fragment_setting);
      sKeys.put("layout/home_menu_item_0", com.renrara.www.R.layout.home_menu_item);
      sKeys.put("layout/item_project_home_list_0", com.renrara.www.R.layout.item_project_home_list);
      sKeys.put("layout/item_project_list_0", com.renrara.www.R.layout.item_project_list);
      sKeys.put("layout/recommend_order_item_0", com.renrara.www.R.layout.recommend_order_item);
      sKeys.put("layout/recyclerview_request_item_0", com.renrara.www.R.layout.recyclerview_request_item);
      sKeys.put("layout/recyclerview_sugetion_callback_item_0", com.renrara.www.R.layout.recyclerview_sugetion_callback_item);
      // This is the last of 86 entries, matching the switch and the sparse table, so every tag
      // accepted here has a case that accepts it in return.
      sKeys.put("layout/succese_video_item_0", com.renrara.www.R.layout.succese_video_item);
    }
  }
}
