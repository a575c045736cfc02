package com.renrara.www.ui.map;

import androidx.lifecycle.ViewModel;

/**
 * Declares no state or loads; it only supplies a ViewModel type.
 */
public final class MapViewModel extends ViewModel {
}
