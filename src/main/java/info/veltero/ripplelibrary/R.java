package info.veltero.ripplelibrary;

public final class R {

    private R() {}

    public static final class attr {

        public static final int VoiceRippleView_iconSize = 2130968576;

        public static final int VoiceRippleView_rippleColor = 2130968577;

        public static final int VoiceRippleView_rippleRadius = 2130968578;

        private attr() {}
    }

    public static final class string {

        public static final int app_name = 2131886152;

        private string() {}
    }

    public static final class styleable {

        public static final int VoiceRippleView_VoiceRippleView_iconSize = 0;

        public static final int VoiceRippleView_VoiceRippleView_rippleColor = 1;

        public static final int VoiceRippleView_VoiceRippleView_rippleRadius = 2;

        public static final int[] VoiceRippleView = { 2130968576, 2130968577, 2130968578 };

        private styleable() {}
    }
}
