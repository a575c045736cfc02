package app.map;

import com.tencent.mapsdk.internal.p_2;

/**
 * 基础地图组件类。
 */
public abstract class BaseMapComponent extends p_2 {
}
