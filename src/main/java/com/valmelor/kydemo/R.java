package com.valmelor.kydemo;

public final class R {

    public static final class styleable {
        public static final int GenericDraweeHierarchy_actualImageScaleType = 11;
        public static final int GenericDraweeHierarchy_backgroundImage = 12;
        public static final int GenericDraweeHierarchy_fadeDuration = 0;
        public static final int GenericDraweeHierarchy_failureImage = 6;
        public static final int GenericDraweeHierarchy_failureImageScaleType = 7;
        public static final int GenericDraweeHierarchy_overlayImage = 13;
        public static final int GenericDraweeHierarchy_placeholderImage = 2;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 3;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 14;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 10;
        public static final int GenericDraweeHierarchy_progressBarImage = 8;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 9;
        public static final int GenericDraweeHierarchy_retryImage = 4;
        public static final int GenericDraweeHierarchy_retryImageScaleType = 5;
        public static final int GenericDraweeHierarchy_roundAsCircle = 15;
        public static final int GenericDraweeHierarchy_roundBottomEnd = 24;
        public static final int GenericDraweeHierarchy_roundBottomLeft = 20;
        public static final int GenericDraweeHierarchy_roundBottomRight = 19;
        public static final int GenericDraweeHierarchy_roundBottomStart = 23;
        public static final int GenericDraweeHierarchy_roundTopEnd = 22;
        public static final int GenericDraweeHierarchy_roundTopLeft = 17;
        public static final int GenericDraweeHierarchy_roundTopRight = 18;
        public static final int GenericDraweeHierarchy_roundTopStart = 21;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 25;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 16;
        public static final int GenericDraweeHierarchy_roundingBorderColor = 27;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 28;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 26;
        public static final int GenericDraweeHierarchy_viewAspectRatio = 1;
        public static final int SimpleDraweeView_actualImageResource = 30;
        public static final int SimpleDraweeView_actualImageScaleType = 11;
        public static final int SimpleDraweeView_actualImageUri = 29;
        public static final int SimpleDraweeView_backgroundImage = 12;
        public static final int SimpleDraweeView_fadeDuration = 0;
        public static final int SimpleDraweeView_failureImage = 6;
        public static final int SimpleDraweeView_failureImageScaleType = 7;
        public static final int SimpleDraweeView_overlayImage = 13;
        public static final int SimpleDraweeView_placeholderImage = 2;
        public static final int SimpleDraweeView_placeholderImageScaleType = 3;
        public static final int SimpleDraweeView_pressedStateOverlayImage = 14;
        public static final int SimpleDraweeView_progressBarAutoRotateInterval = 10;
        public static final int SimpleDraweeView_progressBarImage = 8;
        public static final int SimpleDraweeView_progressBarImageScaleType = 9;
        public static final int SimpleDraweeView_retryImage = 4;
        public static final int SimpleDraweeView_retryImageScaleType = 5;
        public static final int SimpleDraweeView_roundAsCircle = 15;
        public static final int SimpleDraweeView_roundBottomEnd = 24;
        public static final int SimpleDraweeView_roundBottomLeft = 20;
        public static final int SimpleDraweeView_roundBottomRight = 19;
        public static final int SimpleDraweeView_roundBottomStart = 23;
        public static final int SimpleDraweeView_roundTopEnd = 22;
        public static final int SimpleDraweeView_roundTopLeft = 17;
        public static final int SimpleDraweeView_roundTopRight = 18;
        public static final int SimpleDraweeView_roundTopStart = 21;
        public static final int SimpleDraweeView_roundWithOverlayColor = 25;
        public static final int SimpleDraweeView_roundedCornerRadius = 16;
        public static final int SimpleDraweeView_roundingBorderColor = 27;
        public static final int SimpleDraweeView_roundingBorderPadding = 28;
        public static final int SimpleDraweeView_roundingBorderWidth = 26;
        public static final int SimpleDraweeView_viewAspectRatio = 1;
        public static final int[] GenericDraweeHierarchy = {
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
                2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
                2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996
        };
        public static final int[] SimpleDraweeView = {
                2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975, 2130771976, 2130771977,
                2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
                2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
                2130771998
        };
    }

    public static final class style {
        public static final int GameTheme = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_login_background = 2130903041;
        public static final int ic_login_button = 2130903042;
        public static final int jkgg = 2130903043;
        public static final int jkgg1 = 2130903044;
        public static final int jkgg2 = 2130903045;
    }

    public static final class layout {
        public static final int act_game = 2130968576;
        public static final int act_game1 = 2130968577;
    }

    public static final class id {
        public static final int center = 2131230720;
        public static final int centerCrop = 2131230721;
        public static final int centerInside = 2131230722;
        public static final int fitBottomStart = 2131230723;
        public static final int fitCenter = 2131230724;
        public static final int fitEnd = 2131230725;
        public static final int fitStart = 2131230726;
        public static final int fitXY = 2131230727;
        public static final int focusCrop = 2131230728;
        public static final int none = 2131230729;
        public static final int webView = 2131230730;
        public static final int loginBackground = 2131230731;
        public static final int loginButton = 2131230732;
    }

    public static final class drawable {
        public static final int center_copy = 2130837504;
        public static final int ic_launcher_background = 2130837505;
        public static final int pay_background = 2130837506;
        public static final int pay_header_background = 2130837507;
        public static final int pay_item_background = 2130837508;
        public static final int selector_clicked = 2130837509;
        public static final int selector_login_click = 2130837510;
    }

    public static final class color {
        public static final int clicked = 2131034112;
    }

    public static final class attr {
        public static final int actualImageResource = 2130771998;
        public static final int actualImageScaleType = 2130771979;
        public static final int actualImageUri = 2130771997;
        public static final int backgroundImage = 2130771980;
        public static final int fadeDuration = 2130771968;
        public static final int failureImage = 2130771974;
        public static final int failureImageScaleType = 2130771975;
        public static final int overlayImage = 2130771981;
        public static final int placeholderImage = 2130771970;
        public static final int placeholderImageScaleType = 2130771971;
        public static final int pressedStateOverlayImage = 2130771982;
        public static final int progressBarAutoRotateInterval = 2130771978;
        public static final int progressBarImage = 2130771976;
        public static final int progressBarImageScaleType = 2130771977;
        public static final int retryImage = 2130771972;
        public static final int retryImageScaleType = 2130771973;
        public static final int roundAsCircle = 2130771983;
        public static final int roundBottomEnd = 2130771992;
        public static final int roundBottomLeft = 2130771988;
        public static final int roundBottomRight = 2130771987;
        public static final int roundBottomStart = 2130771991;
        public static final int roundTopEnd = 2130771990;
        public static final int roundTopLeft = 2130771985;
        public static final int roundTopRight = 2130771986;
        public static final int roundTopStart = 2130771989;
        public static final int roundWithOverlayColor = 2130771993;
        public static final int roundedCornerRadius = 2130771984;
        public static final int roundingBorderColor = 2130771995;
        public static final int roundingBorderPadding = 2130771996;
        public static final int roundingBorderWidth = 2130771994;
        public static final int viewAspectRatio = 2130771969;
    }
}
