// Stand-in for NeoForge's registration event; every deferred register binds its entries on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {}
