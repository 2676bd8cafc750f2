/*
 * Remote contract with one operation, notificarFinEnvio, taking DatosFinEnvio and returning
 * NotificacionFinEnvioRequest, implemented by the skeleton and the client stub.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

public interface ServiciosNotificacionFromEMensajes_PortType extends java.rmi.Remote {
    public org.garnevan.www.ServiciosNotificacionFromEMensajes.NotificacionFinEnvioRequest notificarFinEnvio(org.garnevan.www.ServiciosNotificacionFromEMensajes.DatosFinEnvio notificarFinEnvioRequest)
            throws java.rmi.RemoteException;
}
