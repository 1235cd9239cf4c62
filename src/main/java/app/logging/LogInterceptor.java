package app.logging;

import app.storage.util.LogUtil;

import app.strings.StringDecoder;
import I1i1ii1.I11I1I11;
import I1i1ii1.iIIi1i1I;
import I1i1ii1.iIIiiii;
import I1i1ii1.iIiii1iI;
import I1i1ii1.ii1iiI1;

import java.io.IOException;

public class LogInterceptor implements iIIiiii {
    public static String TAG = "LogInterceptor";

    @Override
    public iIiii1iI i1I1I11(iIIiiii.i1I1I11 chain) throws IOException {
        ii1iiI1 request = chain.i1I1I11();
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 246) + request.ii1IIi11());
        long t1 = System.currentTimeMillis();
        iIiii1iI response = chain.ii11Ii1(chain.i1I1I11());
        long t2 = System.currentTimeMillis();
        I11I1I11 contentType = response.iiiI11I().iIii1III();
        String backupBody = response.iiiI11I().i1Ii1iI1();
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 81));
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 171));
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 30) + request.toString());
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[]{}, 0) + backupBody);
        // The body has been consumed above, so the response is rebuilt with a fresh copy
        iIiii1iI.ii11Ii1_2 builder = response.iIIiiii();
        builder.iIIIii(iIIi1i1I.iIII111I(contentType, backupBody));
        return builder.iiIIIiii();
    }

}
