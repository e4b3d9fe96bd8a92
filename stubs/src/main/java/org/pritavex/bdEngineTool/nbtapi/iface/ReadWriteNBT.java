// Stand-in for NBT-API, relocated to org.pritavex.bdEngineTool.nbtapi: only what bdEngineTool calls.
package org.pritavex.bdEngineTool.nbtapi.iface;

import net.kyori.adventure.nbt.CompoundBinaryTag;

public class ReadWriteNBT {
    public CompoundBinaryTag compound;

    public ReadWriteNBT(CompoundBinaryTag compound) {
        this.compound = compound;
    }

    public void mergeCompound(ReadWriteNBT other) {
        compound = compound.put(other.compound);
    }
}
