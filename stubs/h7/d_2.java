// Stand-in for the Firebase Realtime Database's value listener, under the name that the app calls.
package h7;

import com.google.firebase.database.DataSnapshot;

public interface d_2 {
    /** Called with the node's data. */
    void b(DataSnapshot snapshot);

    /** Called when the read failed. */
    void a(a_2 error);
}
