/*
 * Subclasses BaseActivity2 without adding any members, so all behavior is inherited.
 */
package im.tupu.tupu.wxapi;

import im.tupu.base.BaseActivity2;

public class WXEntryActivity extends BaseActivity2 {
}
