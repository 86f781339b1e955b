// Stand-in for Play services' OnCompleteListener: gets the completed task.
package v2;

public interface OnCompleteListener {
    void onComplete(o task);
}
