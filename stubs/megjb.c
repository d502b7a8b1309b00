/* Stand-in for the billing SDK's native library: an empty library, so that
   CmgameApplication's System.loadLibrary("megjb") finds one to load. */
