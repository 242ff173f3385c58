// Stand-in for the ripple library's VoiceRippleView (not served by Maven Central): a plain view.
package info.veltero.ripplelibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VoiceRippleView extends View {
    public VoiceRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
