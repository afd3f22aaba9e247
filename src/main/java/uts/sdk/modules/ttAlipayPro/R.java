package uts.sdk.modules.ttAlipayPro;

public final class R {
  private R() {}
}
