// Stand-in for the archive library's archive exception.
package a.a.a.a.a;

public class b_2 extends Exception {
    private static final long serialVersionUID = 1L;

    b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
