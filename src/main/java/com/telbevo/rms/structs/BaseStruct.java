package com.telbevo.rms.structs;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.nio.ByteOrder;

import javolution.io.Struct;

/**
 * Base struct that can be used to represent a C struct
 * This is the base class for all structures
 */
public abstract class BaseStruct extends Struct
{
      /**
       * Stays Pointer.NULL until setSize is called, so clear and native calls need setSize first.
       */
      protected Pointer pointer;

      public BaseStruct()
      {
         pointer = Pointer.NULL;
      }

     /**
     * Create a memory of given size and
     * clear it
     */
    protected void setSize(int size)
    {
        // The memory is zeroed so unset fields and string padding read as zero on the native side.
        pointer = new Memory(size);
        ((Memory)pointer).clear();
    }

    /**
     * USe this to get a pointer to the data
     */
    public Pointer toPointer()
    {
        return pointer;
    }

    /**
     * Clear out a previuosly allcoated struct
     */
     public void clear()
    {
       ((Memory)pointer).clear();
    }

    /**
     * For all the structs the byte order is set to be 
     * the current native order
     */
    public ByteOrder byteOrder()
    {
           // Native order matches the layout the native library uses for the same struct.
           return ByteOrder.nativeOrder();
    }
}
