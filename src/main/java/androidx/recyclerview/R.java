package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        /**
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
             */
        public static int fastScrollEnabled=0x7f020017;
        /**
             <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
             */
        public static int fastScrollHorizontalThumbDrawable=0x7f020018;
        /**
             <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
             */
        public static int fastScrollHorizontalTrackDrawable=0x7f020019;
        /**
             <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
             */
        public static int fastScrollVerticalThumbDrawable=0x7f02001a;
        /**
             <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
             */
        public static int fastScrollVerticalTrackDrawable=0x7f02001b;
        /**
             <p>Must be a string value, using '\\;' to escape characters such as
'\\n' or '\\uxxxx' for a unicode character;
             */
        public static int layoutManager=0x7f020030;
        public static int recyclerViewStyle=0x7f020044;
        /**
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
             */
        public static int reverseLayout=0x7f020048;
        /**
             <p>Must be an integer value, such as "<code>100</code>".
             */
        public static int spanCount=0x7f02005b;
        /**
             <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
             */
        public static int stackFromEnd=0x7f02005c;

        private attr() {}
    }
    public static final class dimen {
        public static int fastscroll_default_thickness=0x7f04002a;
        public static int fastscroll_margin=0x7f04002b;
        public static int fastscroll_minimum_range=0x7f04002c;
        public static int item_touch_helper_max_drag_scroll_per_frame=0x7f04002d;
        public static int item_touch_helper_swipe_escape_max_velocity=0x7f04002e;
        public static int item_touch_helper_swipe_escape_velocity=0x7f04002f;

        private dimen() {}
    }
    public static final class id {
        public static int item_touch_helper_previous_elevation=0x7f07007d;

        private id() {}
    }
    public static final class styleable {
        /**
         Attributes that can be used with a RecyclerView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #RecyclerView_android_clipToPadding androidx.recyclerview:android:clipToPadding}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_android_descendantFocusability androidx.recyclerview:android:descendantFocusability}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_android_orientation androidx.recyclerview:android:orientation}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_fastScrollEnabled androidx.recyclerview:fastScrollEnabled}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable androidx.recyclerview:fastScrollHorizontalThumbDrawable}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable androidx.recyclerview:fastScrollHorizontalTrackDrawable}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable androidx.recyclerview:fastScrollVerticalThumbDrawable}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable androidx.recyclerview:fastScrollVerticalTrackDrawable}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_layoutManager androidx.recyclerview:layoutManager}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_reverseLayout androidx.recyclerview:reverseLayout}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_spanCount androidx.recyclerview:spanCount}</code></td><td></td></tr>
         <tr><td><code>{@link #RecyclerView_stackFromEnd androidx.recyclerview:stackFromEnd}</code></td><td></td></tr>
         </table>
         @see #RecyclerView_android_clipToPadding
         @see #RecyclerView_android_descendantFocusability
         @see #RecyclerView_android_orientation
         @see #RecyclerView_fastScrollEnabled
         @see #RecyclerView_fastScrollHorizontalThumbDrawable
         @see #RecyclerView_fastScrollHorizontalTrackDrawable
         @see #RecyclerView_fastScrollVerticalThumbDrawable
         @see #RecyclerView_fastScrollVerticalTrackDrawable
         @see #RecyclerView_layoutManager
         @see #RecyclerView_reverseLayout
         @see #RecyclerView_spanCount
         @see #RecyclerView_stackFromEnd
         */
        public static int[] RecyclerView=null;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name android:clipToPadding
        */
        public static int RecyclerView_android_clipToPadding=1;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>beforeDescendants</code></td><td>0</td><td>The ViewGroup will get focus before any of its descendants.</td></tr>
<tr><td><code>afterDescendants</code></td><td>1</td><td>The ViewGroup will get focus only if none of its descendants want it.</td></tr>
<tr><td><code>blocksDescendants</code></td><td>2</td><td>The ViewGroup will block its descendants from receiving focus.</td></tr>
</table>
          @attr name android:descendantFocusability
        */
        public static int RecyclerView_android_descendantFocusability=2;
        /**
          <p>This symbol is the offset where the {@link android.R.attr#orientation}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>horizontal</code></td><td>0</td><td></td></tr>
<tr><td><code>vertical</code></td><td>1</td><td></td></tr>
</table>
@attr ref android.R.styleable#LinearLayout_orientation
          @attr name android:orientation
        */
        public static int RecyclerView_android_orientation;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name androidx.recyclerview:fastScrollEnabled
        */
        public static int RecyclerView_fastScrollEnabled=3;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
          @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
        */
        public static int RecyclerView_fastScrollHorizontalThumbDrawable=4;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
          @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
        */
        public static int RecyclerView_fastScrollHorizontalTrackDrawable=5;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
          @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
        */
        public static int RecyclerView_fastScrollVerticalThumbDrawable=6;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][package:]type:name</code>"
or to a theme attribute in the form "<code>?[package:][type:]name</code>".
          @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
        */
        public static int RecyclerView_fastScrollVerticalTrackDrawable=7;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#layoutManager}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a string value, using '\\;' to escape characters such as
'\\n' or '\\uxxxx' for a unicode character;
          @attr name androidx.recyclerview:layoutManager
        */
        public static int RecyclerView_layoutManager=8;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#reverseLayout}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name androidx.recyclerview:reverseLayout
        */
        public static int RecyclerView_reverseLayout=9;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#spanCount}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be an integer value, such as "<code>100</code>".
          @attr name androidx.recyclerview:spanCount
        */
        public static int RecyclerView_spanCount=10;
        /**
          <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#stackFromEnd}
          attribute's value can be found in the {@link #RecyclerView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
          @attr name androidx.recyclerview:stackFromEnd
        */
        public static int RecyclerView_stackFromEnd=11;
        static {
            RecyclerView = new int[] {
                0x010100c4,
                0x010100eb,
                0x010100f1,
                0x7f020017,
                0x7f020018,
                0x7f020019,
                0x7f02001a,
                0x7f02001b,
                0x7f020030,
                0x7f020048,
                0x7f02005b,
                0x7f02005c
            };
        }

        private styleable() {}
    }
}
