package im.tupu.dev.wxapi;

import im.tupu.base.BaseActivity2;

/**
 * @Description 微信回调Activity
 */
public class WXEntryActivity extends BaseActivity2 {
}
