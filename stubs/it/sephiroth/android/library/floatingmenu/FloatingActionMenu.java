// Stand-in for the floating-menu library's FloatingActionMenu (not served by a registry): only the
// listener type that the Mono binding implements.
package it.sephiroth.android.library.floatingmenu;

public class FloatingActionMenu {
    public interface OnItemClickListener {
        void onItemClick(FloatingActionMenu menu, int position);
    }
}
