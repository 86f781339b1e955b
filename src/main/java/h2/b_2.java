package h2;

public final class b_2 {

    public static boolean a(String value) {
        return value == null || value.isEmpty();
    }

}
