package com.velmeren.astrotv;

/**
 * SingletonC implements this to inject the application's fields.
 */
public interface AstroTVApplication_GeneratedInjector {
  void injectAstroTVApplication(AstroTVApplication astroTVApplication);
}
