/*
 * Server-side Axis skeleton for the single operation notificarFinEnvio, which forwards each call
 * to a port-type implementation and publishes a description of the operation. The static block
 * runs once at class load. It builds one OperationDesc with a single IN parameter of type
 * DatosFinEnvio, the return type, the element name and the SOAP action. It then stores that
 * OperationDesc both in the flat list and under its name in the map. The no-argument constructor
 * always wires in ServiciosNotificacionFromEMensajesServiceSoapBindingImpl, while the other
 * constructor accepts any implementation.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.axis.wsdl.Skeleton;

public class ServiciosNotificacionFromEMensajesServiceSoapBindingSkeleton implements ServiciosNotificacionFromEMensajes_PortType, Skeleton {
    private ServiciosNotificacionFromEMensajes_PortType impl;
    /**
     * Maps each operation name to a list of its descriptions, so overloaded names could share one
     * key; it is static, so every instance sees the same map.
     */
    private static Map _myOperations = new Hashtable();
    private static Collection _myOperationsList = new ArrayList();

    /**
     * Returns List of OperationDesc objects with this name
     */
    public static List getOperationDescByName(String methodName) {
        // Returns null for a name that was never registered; otherwise returns the shared list
        // held in the map itself.
        return (List) _myOperations.get(methodName);
    }

    /**
     * Returns Collection of OperationDescs
     */
    public static Collection getOperationDescs() {
        // Hands back the static list field directly, so callers see the same collection the static
        // block filled.
        return _myOperationsList;
    }

    static {
        org.apache.axis.description.OperationDesc _oper;
        org.apache.axis.description.ParameterDesc[] _params;
        _params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "notificarFinEnvioRequest"),
                        org.apache.axis.description.ParameterDesc.IN,
                        new javax.xml.namespace.QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "DatosFinEnvio"), org.garnevan.www.ServiciosNotificacionFromEMensajes.DatosFinEnvio.class,
                        false, false) };
        _oper = new org.apache.axis.description.OperationDesc("notificarFinEnvio", _params, new javax.xml.namespace.QName("", "notificarFinEnvioResponse"));
        _oper.setReturnType(new javax.xml.namespace.QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "NotificacionFinEnvioRequest"));
        _oper.setElementQName(new javax.xml.namespace.QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/", "notificarFinEnvio"));
        _oper.setSoapAction("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/notificarFinEnvio");
        _myOperationsList.add(_oper);
        // Creates the list only on the first registration of a name, so later descriptions with
        // the same name are appended rather than replacing it.
        if (_myOperations.get("notificarFinEnvio") == null) {
            _myOperations.put("notificarFinEnvio", new ArrayList());
        }
        ((List) _myOperations.get("notificarFinEnvio")).add(_oper);
    }

    public ServiciosNotificacionFromEMensajesServiceSoapBindingSkeleton() {
        this.impl = new ServiciosNotificacionFromEMensajesServiceSoapBindingImpl();
    }

    /**
     * The given implementation receives every call, so a null here only fails later, when
     * notificarFinEnvio dereferences it.
     */
    public ServiciosNotificacionFromEMensajesServiceSoapBindingSkeleton(ServiciosNotificacionFromEMensajes_PortType impl) {
        this.impl = impl;
    }

    public org.garnevan.www.ServiciosNotificacionFromEMensajes.NotificacionFinEnvioRequest notificarFinEnvio(org.garnevan.www.ServiciosNotificacionFromEMensajes.DatosFinEnvio notificarFinEnvioRequest) throws java.rmi.RemoteException {
        // Any RemoteException from the implementation propagates unchanged to the caller.
        org.garnevan.www.ServiciosNotificacionFromEMensajes.NotificacionFinEnvioRequest ret = impl.notificarFinEnvio(notificarFinEnvioRequest);
        return ret;
    }

}
