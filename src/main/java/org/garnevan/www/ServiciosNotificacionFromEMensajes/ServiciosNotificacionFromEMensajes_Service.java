/*
 * JAX-RPC client contract that reports the configured endpoint address and returns the
 * notificarFinEnvio port, either at that stored address or at a URL the caller supplies.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

public interface ServiciosNotificacionFromEMensajes_Service extends javax.xml.rpc.Service {
    public java.lang.String getServiciosNotificacionFromEMensajesServiceAddress();

    public org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_PortType getServiciosNotificacionFromEMensajesService()
            throws javax.xml.rpc.ServiceException;

    public org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_PortType getServiciosNotificacionFromEMensajesService(java.net.URL portAddress)
            throws javax.xml.rpc.ServiceException;
}
