/*
 * Static helpers that pass named analytics events to the AnalyticsDispatcher singleton, using the
 * application held by SplashAdManager as the context. Each helper catches any Throwable and prints
 * it, so a reporting failure never reaches the caller. reportEvent turns arbitrary parameter
 * values into strings. reportSimpleEvent adds four values read from ConfigReader for one
 * particular event name and sends any other name with no parameters.
 */
package com.talmetec;

import ad.splash.SplashAdManager;
import app.strings.ByteStringDecoder;
import app.strings.SecondaryStringDecoder;

import android.text.TextUtils;

import com.config.ConfigReader;
import com.rs.i.AnalyticsDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class EventReporter {
   private EventReporter() {
   }

   private static boolean debugEnabled;

   /**
    * Values become strings by concatenation, so {"count": 3, "id": null} is sent as {"count": "3",
    * "id": "null"}; null params sends the event with an empty map.
    */
   public static void reportEvent(String eventName, Map<String, ?> params) {
      try {
         HashMap<String, String> extras = new HashMap<String, String>();
         if (params != null) {
            for (String key : params.keySet()) {
               extras.put(key, params.get(key) + "");
            }
         }
         AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getApplication(), eventName, extras);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }


   public static void reportSimpleEvent(String eventName) {
      HashMap<String, String> extras;
      try {
         // Any name other than the one built by ByteStringDecoder is sent at once through the
         // two-argument event call, with no extras.
         if (!TextUtils.equals(eventName,
                 ByteStringDecoder.decode(new byte[]{}, 23))) {
            AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getApplication(), eventName);
            return;
         }
         extras = new HashMap<String, String>();
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }
      // Each of the four key/value pairs is added in its own try block; if any key lookup or
      // config read throws, the method returns and the event is not sent at all.
      String firstKey = SecondaryStringDecoder.decode(new byte[]{}, 114);
      try {
         extras.put(firstKey,
                 ConfigReader.getValue(SecondaryStringDecoder.decode(new byte[]{}, 107)));
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }
      String secondKey = SecondaryStringDecoder.decode(new byte[]{}, 9);
      try {
         extras.put(secondKey,
                 ConfigReader.getValue(ByteStringDecoder.decode(new byte[]{}, 253)));
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }
      String thirdKey = SecondaryStringDecoder.decode(new byte[]{}, 21);
      try {
         extras.put(thirdKey,
                 ConfigReader.getValue(ByteStringDecoder.decode(new byte[]{}, 78)));
      } catch (Throwable e) {
         e.printStackTrace();
         return;
      }
      String fourthKey = SecondaryStringDecoder.decode(new byte[]{}, 177);
      try {
         extras.put(fourthKey,
                 ConfigReader.getValue(ByteStringDecoder.decode(new byte[]{}, 92)));
         // Reached only after all four pairs have been added.
         AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getApplication(), eventName, extras);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   public static void refreshFlag() {
   }

   /**
    * Passes params through as given, with no copy or null handling, unlike reportEvent.
    */
   public static void sendEvent(final String cmd, HashMap<String, String> params) {
      try {
      AnalyticsDispatcher.getInstance().event(SplashAdManager.getInstance().getApplication(), cmd, params);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
