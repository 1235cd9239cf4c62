package com.xiaomi.gamecenter.sdk;

/**
 * Test-only access to the game-centre stand-in's pay answer, which nothing else may set.
 */
public final class PayAnswers {

    private PayAnswers() {
    }

    public static void answerPaid() {
        MiCommplatform.payCode = MiCommplatform.PAY_SUCCESS;
    }

    public static void answerUnpaid() {
        MiCommplatform.payCode = MiCommplatform.PAY_FAILED;
    }
}
