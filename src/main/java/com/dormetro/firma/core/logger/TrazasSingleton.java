/*
 * Wraps a shared Trazas logger behind a static instance, building it and forwarding error and info
 * messages inside AccessController.doPrivileged so they run with this code's own permissions. The
 * five-argument getInstance builds a new instance on every call and replaces any stored one. The
 * no-argument getInstance builds a default only when none is stored. trazaError, trazaInfo and
 * finalizar act on the Trazas of the current instance.
 */
package com.dormetro.firma.core.logger;

import java.security.AccessController;
import java.security.PrivilegedAction;

import netscape.javascript.JSException;

public class TrazasSingleton {

    private static TrazasSingleton instancia_TrazasSingleton = null;
    Trazas trazas = null;


    private TrazasSingleton(final String dirbase_fichero, final String nombre_app, final String nombre_fichero, final int tamMax, final int numFich) {
        // Se ejecuta con los permisos propios de este codigo
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() throws JSException {
                trazas = new Trazas(dirbase_fichero, nombre_app, nombre_fichero, tamMax, numFich);
                return null;
            }
        });

    }// TrazasSingleton


    private TrazasSingleton() {
        // Se ejecuta con los permisos propios de este codigo
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() throws JSException {

                trazas = new Trazas();
                return null;
            }
        });

    }// TrazasSingleton

    /**
     * If the constructor throws, the error is printed and the instance stored before the call is
     * returned unchanged, which may be null.
     */
    public static TrazasSingleton getInstance(String dirbase_fichero, String nombre_app, String nombre_fichero, int tamMax, int numFich) {
        try {
            instancia_TrazasSingleton = new TrazasSingleton(dirbase_fichero, nombre_app, nombre_fichero, tamMax, numFich);

        } catch (Exception e) {
            System.out.println("Error cuando obtengo el TrazasSingleton" + e);
        }
        return instancia_TrazasSingleton;

    }//getInstance


    /**
     * Returns the stored instance whatever arguments built it; a default Trazas is created only
     * while none is stored.
     */
    public static TrazasSingleton getInstance() {

        if (instancia_TrazasSingleton == null) {
            instancia_TrazasSingleton = new TrazasSingleton();
        }
        return instancia_TrazasSingleton;


    }


    public void trazaError(final String clase, final String texto) {

        // Se ejecuta con los permisos propios de este codigo
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() throws JSException {
                trazas.trazaError(clase, texto);
                return null;
            }
        });
    }


    public void trazaInfo(final String clase, final String texto) {

        // Se ejecuta con los permisos propios de este codigo
        AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() throws JSException {
                trazas.trazaInfo(clase, texto);
                return null;
            }
        });
    }


    /**
     * Unlike trazaError and trazaInfo, this calls Trazas directly rather than inside doPrivileged.
     */
    public void finalizar() {
        trazas.finalizar();
    }//finalizar() 


}//fin de clase
