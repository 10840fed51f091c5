/*
 * Holds one final, typed reference to each control of the settings screen. The constructor takes
 * the views already found in the inflated layout and stores them, so callers reach the settings
 * rows, the two edit fields and the logout button without lookups.
 */
package com.selsarex.xiaochou.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.selsarex.xiaochou.app.view.ConfigItemView;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * Most rows are ConfigItemView. buttonLogout is a plain Button, the two ed fields are EditText
   * and timeSwitch is a LinearLayout, so callers get only the API of those types.
   */
  @NonNull public final ConfigItemView buttonLogoff;
  @NonNull public final Button buttonLogout;
  @NonNull public final ConfigItemView dnsNetworkLock;
  @NonNull public final EditText edConnectSwitch;
  @NonNull public final EditText edReconnectNum;
  @NonNull public final ConfigItemView menuAllowRating;
  @NonNull public final ConfigItemView menuAutomaticReconnection;
  @NonNull public final ConfigItemView menuAvoidInterrupt;
  @NonNull public final ConfigItemView menuKillBackgroundApp;
  @NonNull public final ConfigItemView menuMainLandRouteMode;
  @NonNull public final ConfigItemView menuNetworkLock;
  @NonNull public final ConfigItemView menuPrivacy;
  @NonNull public final ConfigItemView menuSpecifyApps;
  @NonNull public final ConfigItemView menuUser;
  @NonNull public final ConfigItemView menuVpnMode;
  @NonNull public final ConfigItemView proxyUdpMode;
  @NonNull public final LinearLayout timeSwitch;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ConfigItemView buttonLogoff, Button buttonLogout, ConfigItemView dnsNetworkLock, EditText edConnectSwitch, EditText edReconnectNum, ConfigItemView menuAllowRating, ConfigItemView menuAutomaticReconnection, ConfigItemView menuAvoidInterrupt, ConfigItemView menuKillBackgroundApp, ConfigItemView menuMainLandRouteMode, ConfigItemView menuNetworkLock, ConfigItemView menuPrivacy, ConfigItemView menuSpecifyApps, ConfigItemView menuUser, ConfigItemView menuVpnMode, ConfigItemView proxyUdpMode, LinearLayout timeSwitch) {
    // _localFieldCount is the number of observable fields that the ViewDataBinding base tracks for
    // this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogoff = buttonLogoff;
    this.buttonLogout = buttonLogout;
    this.dnsNetworkLock = dnsNetworkLock;
    this.edConnectSwitch = edConnectSwitch;
    this.edReconnectNum = edReconnectNum;
    this.menuAllowRating = menuAllowRating;
    this.menuAutomaticReconnection = menuAutomaticReconnection;
    this.menuAvoidInterrupt = menuAvoidInterrupt;
    this.menuKillBackgroundApp = menuKillBackgroundApp;
    this.menuMainLandRouteMode = menuMainLandRouteMode;
    this.menuNetworkLock = menuNetworkLock;
    this.menuPrivacy = menuPrivacy;
    this.menuSpecifyApps = menuSpecifyApps;
    this.menuUser = menuUser;
    this.menuVpnMode = menuVpnMode;
    this.proxyUdpMode = proxyUdpMode;
    this.timeSwitch = timeSwitch;
  }

}
