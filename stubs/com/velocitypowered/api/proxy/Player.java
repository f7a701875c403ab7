// Velocity API stand-in (no registry here serves it): only the members this plug-in calls.
package com.velocitypowered.api.proxy;

import java.util.Optional;

import net.kyori.adventure.audience.Audience;

public interface Player extends Audience {
    Optional<ServerConnection> getCurrentServer();
}
