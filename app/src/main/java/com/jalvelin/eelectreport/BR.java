package com.jalvelin.eelectreport;

/**
 * A generated class to help track which resources are used by data binding.
 */
public class BR {
  /**
   * Id 0 is reserved for notifying a change to every bound property.
   */
  public static final int _all = 0;
}
