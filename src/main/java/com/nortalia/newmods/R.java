package com.nortalia.newmods;

public final class R
{
  public static final class color
  {
    public static final int cardview_dark_background = 2131492884;
    public static final int cardview_light_background = 2131492885;
    public static final int cardview_shadow_end_color = 2131492886;
    public static final int cardview_shadow_start_color = 2131492887;
  }

  public static final class dimen
  {
    public static final int cardview_compat_inset_shadow = 2131230823;
    public static final int cardview_default_elevation = 2131230824;
    public static final int cardview_default_radius = 2131230825;
  }

  public static final class style
  {
    public static final int Base_CardView = 2131296425;
    public static final int CardView = 2131296410;
    public static final int CardView_Dark = 2131296472;
    public static final int CardView_Light = 2131296473;
  }

  public static final class styleable
  {
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 7;
    public static final int CardView_cardUseCompatPadding = 6;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 12;
    public static final int CardView_contentPaddingLeft = 9;
    public static final int CardView_contentPaddingRight = 10;
    public static final int CardView_contentPaddingTop = 11;
    public static final int[] CardView = { 16843071, 16843072, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143 };
  }
}
