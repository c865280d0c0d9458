package d.e.b.a.a;

/**
 * Stand-in for the Google Mobile Ads listener, under the short name the app calls: x loaded, n and
 * s failed (code, error), h opened, m closed, A and w not sent by the stand-in.
 */
public abstract class c_2 {
    public void A() {
    }

    public void x() {
    }

    public void n(int errorCode) {
    }

    public void s(n error) {
    }

    public void h() {
    }

    public void w() {
    }

    public void m() {
    }
}
