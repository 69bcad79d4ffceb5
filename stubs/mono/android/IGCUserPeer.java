// Stand-in for the Mono for Android runtime's peer interface (the host that loads this code).
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
