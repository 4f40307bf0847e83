package com.app.register;

/**
 * Resource ids used by RegisterWidget, hand-written because aapt never makes these capitalised
 * nested classes. Every value must match its pin in src/main/res/values/public.xml; change the
 * two together. Values use the packed 0xPPTTEEEE layout: package 0x7f, type byte, entry index.
 */
public final class R {
  /**
   * Layout ids, type byte 0x03.
   */
  public static final class Layout {
    public static final int regist_dialog = 0x7f03009a;
    public static final int register_layout = 0x7f03009b;
  }

  /**
   * View ids, type byte 0x0b.
   */
  public static final class Id {
    public static final int btn_register_boy = 0x7f0b0320;
    public static final int btn_register_girl = 0x7f0b0321;
    public static final int btn_register_next = 0x7f0b0322;
    public static final int btn_register_ok = 0x7f0b0323;
    public static final int btn_register_reset = 0x7f0b0324;
    public static final int imgView_register_boy = 0x7f0b0325;
    public static final int imgView_register_girl = 0x7f0b0326;
    public static final int ll_register_pickage = 0x7f0b0327;
    public static final int txtView_xieyi = 0x7f0b0328;
    public static final int txt_login = 0x7f0b0329;
    public static final int wheelview_age = 0x7f0b032a;
  }

  /**
   * Array ids, type byte 0x06.
   */
  public static final class ArrayRes {
    public static final int ages = 0x7f060000;
  }

  /**
   * Style ids, type byte 0x0a. dialog has the same value as com.app.matchlove.res.R.style.dialog.
   */
  public static final class Style {
    public static final int dialog = 0x7f0a000f;
  }
}
