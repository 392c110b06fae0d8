// Stand-in for the decoder of the addresses UpdateChecker hides: it decodes nothing.
package com.b.a;

import java.security.GeneralSecurityException;

public class a_2 {

    /**
     * Always throws: by the project's rules this stand-in holds no decoding logic.
     */
    public static String a(String key, String data) throws GeneralSecurityException {
        throw new GeneralSecurityException("stand-in: decodes nothing");
    }
}
