// Stand-in for Play services' TaskCompletionSource under its shrunk name: a its task.
package v2;

public final class i_2 {
    public final o a = new o();

    public void setResult(Object result) {
        a.complete(true, result);
    }

    public void setException(Exception error) {
        a.complete(false, error);
    }
}
