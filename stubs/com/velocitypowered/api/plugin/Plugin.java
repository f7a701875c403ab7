// Velocity API stand-in (no registry here serves it): only the members this plug-in calls.
package com.velocitypowered.api.plugin;

public @interface Plugin {
    String id();

    String name();

    String version();

    String[] authors();
}
