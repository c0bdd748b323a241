// Stand-in for the Firebase Realtime Database's read error, under the name that the app calls.
package h7;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
