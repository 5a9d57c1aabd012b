package com.example.jcenterlibrary;

public final class R {
    private R() {}

    public static final class attr {
        public static final int dividerPadding = 2130837508;
        public static final int measureWithLargestChild = 2130837524;

        private attr() {}
    }

    public static final class id {
        public static final int bottom = 2131165221;
        public static final int end = 2131165272;
        public static final int none = 2131165580;
        public static final int title = 2131165687;
        public static final int top = 2131165693;

        private id() {}
    }

    public static final class string {
        public static final int app_name = 2131361799;

        private string() {}
    }
}
