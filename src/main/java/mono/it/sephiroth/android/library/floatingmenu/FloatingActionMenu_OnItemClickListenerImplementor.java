/*
 * Connects a floating action menu's item-click callback to a managed Mono type. The static block
 * registers the native method with the Mono runtime when the class loads. The constructor then
 * activates the matching managed object. Each onItemClick call is passed to that native method.
 * The reference list keeps Java objects reachable on behalf of the managed side.
 */
package mono.it.sephiroth.android.library.floatingmenu;

public class FloatingActionMenu_OnItemClickListenerImplementor
	implements
		mono.android.IGCUserPeer,
		it.sephiroth.android.library.floatingmenu.FloatingActionMenu.OnItemClickListener
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onItemClick:(Lit/sephiroth/android/library/floatingmenu/FloatingActionMenu;I)V:GetOnItemClick_Lit_sephiroth_android_library_floatingmenu_FloatingActionMenu_IHandler:IT.Sephiroth.Android.Library.Floatingmenu.FloatingActionMenu/IOnItemClickListenerInvoker, FloatingMenuBinding\n" +
			"";
		mono.android.Runtime.register ("IT.Sephiroth.Android.Library.Floatingmenu.FloatingActionMenu+IOnItemClickListenerImplementor, FloatingMenuBinding", FloatingActionMenu_OnItemClickListenerImplementor.class, __md_methods);
	}


	public FloatingActionMenu_OnItemClickListenerImplementor ()
	{
		super ();
		// The exact-class check limits activation to direct instances, so a subclass does not
		// trigger this activation.
		if (getClass () == FloatingActionMenu_OnItemClickListenerImplementor.class)
			mono.android.TypeManager.Activate ("IT.Sephiroth.Android.Library.Floatingmenu.FloatingActionMenu+IOnItemClickListenerImplementor, FloatingMenuBinding", "", this, new java.lang.Object[] {  });
	}


	public void onItemClick (it.sephiroth.android.library.floatingmenu.FloatingActionMenu p0, int p1)
	{
		// The menu and index go straight to native code, with no Java-side handling.
		n_onItemClick (p0, p1);
	}

	private native void n_onItemClick (it.sephiroth.android.library.floatingmenu.FloatingActionMenu p0, int p1);

	private java.util.ArrayList refList;
	/**
	 * The list is created on first add, and stored objects stay reachable until
	 * monodroidClearReferences empties it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
