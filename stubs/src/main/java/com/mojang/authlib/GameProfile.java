// Stand-in for Mojang's com.mojang.authlib.GameProfile (not the real library).
package com.mojang.authlib;

import java.util.UUID;

/**
 * A player's account identity: UUID and name.
 */
public class GameProfile
{
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public UUID getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }
}
