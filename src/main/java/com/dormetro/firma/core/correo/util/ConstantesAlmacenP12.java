package com.dormetro.firma.core.correo.util;

/**
 * Constants of the PKCS#12 store manager (AlmacenP12Mngr declares its own; none is shared here).
 */
public interface ConstantesAlmacenP12 {
}
