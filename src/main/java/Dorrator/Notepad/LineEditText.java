/*
 * Java peer for an EditText whose behaviour lives in managed Mono code. The static block registers
 * the native onDraw binding with the Mono runtime. Each constructor hands its arguments to the
 * matching managed constructor through TypeManager.Activate. Drawing is forwarded to the native
 * side. The reference list keeps objects handed over by the runtime reachable from Java.
 */
package Dorrator.Notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class LineEditText extends EditText implements IGCUserPeer {
    public static final String __md_methods;
    /**
     * Holds objects passed to monodroidAddReference. It is created on the first add, and
     * afterwards it is only cleared, never set back to null.
     */
    private ArrayList refList;

    // Registers the native method bindings with the Mono runtime.
    static {
        // Each line of the string gives a Java method name, its JNI signature and the managed
        // handler that backs it.
        __md_methods = "n_onDraw:(Landroid/graphics/Canvas;)V:GetOnDraw_Landroid_graphics_Canvas_Handler\n";
        mono.android.Runtime.register("Dorrator.Notepad.LineEditText, Dorrator", LineEditText.class, __md_methods);
    }

    // This is when creating your view from code.
    public LineEditText(Context context) {
        super(context);
        // Activation is skipped when a subclass is being constructed. The strings name the managed
        // type and the parameter types to match, here Context alone.
        if (getClass() == LineEditText.class) {
            TypeManager.Activate("Dorrator.Notepad.LineEditText, Dorrator", "Android.Content.Context, Mono.Android",
                    this, new Object[]{context});
        }
    }

    // This is the constructor used by the LayoutInflater.
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getClass() == LineEditText.class) {
            TypeManager.Activate("Dorrator.Notepad.LineEditText, Dorrator",
                    "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this,
                    new Object[]{context, attrs});
        }
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getClass() == LineEditText.class) {
            TypeManager.Activate("Dorrator.Notepad.LineEditText, Dorrator",
                    "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib",
                    this, new Object[]{context, attrs, defStyle});
        }
    }

    // Drawing is handled by the managed implementation.
    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so what gets drawn depends entirely on the native handler.
        n_onDraw(canvas);
    }

    @Override
    public void monodroidAddReference(Object obj) {
        // A view that never receives a reference never allocates the list.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // Clearing before any add does nothing, because the list does not exist yet.
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onDraw(Canvas canvas);
}
