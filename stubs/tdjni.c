/* Stand-in for TDLib's native library tdjni. TelegramManager loads it with System.loadLibrary;
   the Java stand-in in stubs/org/drinkless/tdlib does the work, so the library holds nothing. */
