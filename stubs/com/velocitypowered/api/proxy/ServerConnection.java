// Velocity API stand-in (no registry here serves it): only the members this plug-in calls.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.proxy.server.ServerInfo;

public interface ServerConnection {
    ServerInfo getServerInfo();
}
