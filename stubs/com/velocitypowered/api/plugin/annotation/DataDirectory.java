// Velocity API stand-in (no registry here serves it): only the members this plug-in calls.
package com.velocitypowered.api.plugin.annotation;

public @interface DataDirectory {
}
