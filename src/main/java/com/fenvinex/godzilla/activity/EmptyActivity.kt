package com.fenvinex.godzilla.activity

/** An empty host for the ads shown outside the app (Direction.OUT), as InterstitialActivity hosts them. */
class EmptyActivity : InterstitialActivity()
