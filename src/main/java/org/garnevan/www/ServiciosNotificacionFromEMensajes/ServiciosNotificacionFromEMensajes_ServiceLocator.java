/*
 * Client-side locator, built on the Axis Service, that holds the endpoint address, the port name
 * and four signing and certificate-validation settings, and creates the SOAP binding stub. The
 * no-argument getServiciosNotificacionFromEMensajesService parses the stored address and delegates
 * to the URL overload, which creates the stub and labels it with the port name. Both getPort
 * overloads end in the same stub construction. Each stub is given this locator as its service.
 * Through call.getService(), the handler in this document reads the certificate settings to sign
 * requests and to validate responses, so those settings must be set before a call is made. The
 * only port name recognised is ServiciosNotificacionFromEMensajes.service.
 */
package org.garnevan.www.ServiciosNotificacionFromEMensajes;

public class ServiciosNotificacionFromEMensajes_ServiceLocator extends org.apache.axis.client.Service implements
        org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_Service {

    /**
     * Relies on the Axis Service default configuration through the implicit super().
     */
    public ServiciosNotificacionFromEMensajes_ServiceLocator() {
    }

    public ServiciosNotificacionFromEMensajes_ServiceLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Loads the service from the given WSDL location and service name, and may fail with
     * ServiceException.
     */
    public ServiciosNotificacionFromEMensajes_ServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for ServiciosNotificacionFromEMensajesService
    private java.lang.String ServiciosNotificacionFromEMensajesService_address = "http://notificaciones.example:7001/ecos/wsecos/services/ServiciosNotificacionFromEMensajes.service";
    
    // RUTA AL KEYSTORE PARA LA FIRMA DE LA PETICION
    private java.lang.String ServiciosNotificacionFromEMensajesService_path_certificado = "";
    
    // PASSWORD DEL KEYSTORE
    private java.lang.String ServiciosNotificacionFromEMensajesService_password_certificado = "";
    
    // ****************** PARÁMETROS PARA CONTROL DE CERTIFICADO
    // IDENTIFICADOR DADO DE ALTA EN LA PLATAFORMA DE FIRMA
    private java.lang.String ServiciosNotificacionFromEMensajesService_id_cliente_firma = "";
    
    // URL DEL WS DE LA PLATAFORMA DE FIRMA QUE PERMITE LA VALIDACION DE CERTIFICADO    
    private java.lang.String ServiciosNotificacionFromEMensajesService_url_servicio_firma = "";  

	/**
	 * Read by SignerXMLHandlerCliente as the path of the PKCS12 keystore used to sign each
	 * outgoing request; if the file does not exist, the handler logs an error and still attempts
	 * to sign.
	 */
	public java.lang.String getServiciosNotificacionFromEMensajesService_path_certificado() {
		return ServiciosNotificacionFromEMensajesService_path_certificado;
	}


	public void setServiciosNotificacionFromEMensajesService_path_certificado(
			java.lang.String serviciosNotificacionFromEMensajesService_path_certificado) {
		ServiciosNotificacionFromEMensajesService_path_certificado = serviciosNotificacionFromEMensajesService_path_certificado;
	}


	/**
	 * The handler uses this single value as both the keystore password and the private-key
	 * password.
	 */
	public java.lang.String getServiciosNotificacionFromEMensajesService_password_certificado() {
		return ServiciosNotificacionFromEMensajesService_password_certificado;
	}


	public void setServiciosNotificacionFromEMensajesService_password_certificado(
			java.lang.String serviciosNotificacionFromEMensajesService_password_certificado) {
		ServiciosNotificacionFromEMensajesService_password_certificado = serviciosNotificacionFromEMensajesService_password_certificado;
	}


	/**
	 * Sent by the handler, together with the certificate taken from the response signature, to the
	 * certificate-validation service.
	 */
	public java.lang.String getServiciosNotificacionFromEMensajesService_id_cliente_firma() {
		return ServiciosNotificacionFromEMensajesService_id_cliente_firma;
	}


	public void setServiciosNotificacionFromEMensajesService_id_cliente_firma(
			java.lang.String serviciosNotificacionFromEMensajesService_id_cliente_firma) {
		ServiciosNotificacionFromEMensajesService_id_cliente_firma = serviciosNotificacionFromEMensajesService_id_cliente_firma;
	}


	/**
	 * The handler calls this endpoint only after the response signature verifies, and it rejects
	 * the response unless the result equals CERTIFICADO_OK.
	 */
	public java.lang.String getServiciosNotificacionFromEMensajesService_url_servicio_firma() {
		return ServiciosNotificacionFromEMensajesService_url_servicio_firma;
	}


	public void setServiciosNotificacionFromEMensajesService_url_servicio_firma(
			java.lang.String serviciosNotificacionFromEMensajesService_url_servicio_firma) {
		ServiciosNotificacionFromEMensajesService_url_servicio_firma = serviciosNotificacionFromEMensajesService_url_servicio_firma;
	}

	/**
	 * Returns the current address, which both
	 * setServiciosNotificacionFromEMensajesServiceEndpointAddress and setEndpointAddress can
	 * change.
	 */
	public java.lang.String getServiciosNotificacionFromEMensajesServiceAddress() {
        return ServiciosNotificacionFromEMensajesService_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String ServiciosNotificacionFromEMensajesServiceWSDDServiceName = "ServiciosNotificacionFromEMensajes.service";

    /**
     * Every stub created by this locator receives this value as its port name.
     */
    public java.lang.String getServiciosNotificacionFromEMensajesServiceWSDDServiceName() {
        return ServiciosNotificacionFromEMensajesServiceWSDDServiceName;
    }

    /**
     * Affects only stubs created afterwards, because each stub copies the port name when it is
     * built.
     */
    public void setServiciosNotificacionFromEMensajesServiceWSDDServiceName(java.lang.String name) {
        ServiciosNotificacionFromEMensajesServiceWSDDServiceName = name;
    }

    public org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_PortType getServiciosNotificacionFromEMensajesService()
            throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is parsed again on every call, so a later change through the setter
            // takes effect for the next stub; a malformed address is wrapped in ServiceException.
            endpoint = new java.net.URL(ServiciosNotificacionFromEMensajesService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getServiciosNotificacionFromEMensajesService(endpoint);
    }

    public org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_PortType getServiciosNotificacionFromEMensajesService(java.net.URL portAddress)
            throws javax.xml.rpc.ServiceException {
        try {
            // Passing this locator as the service is what lets handlers reach the certificate
            // settings through call.getService().
            org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajesServiceSoapBindingStub _stub = new org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajesServiceSoapBindingStub(
                    portAddress, this);
            _stub.setPortName(getServiciosNotificacionFromEMensajesServiceWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
    }

    /**
     * Stores the address as given; a malformed value only fails when a stub is next requested.
     */
    public void setServiciosNotificacionFromEMensajesServiceEndpointAddress(java.lang.String address) {
        ServiciosNotificacionFromEMensajesService_address = address;
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then
     * ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches when the requested class is the port-type interface or one of its subtypes.
            if (org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajes_PortType.class
                    .isAssignableFrom(serviceEndpointInterface)) {
                org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajesServiceSoapBindingStub _stub = new org.garnevan.www.ServiciosNotificacionFromEMensajes.ServiciosNotificacionFromEMensajesServiceSoapBindingStub(
                        new java.net.URL(ServiciosNotificacionFromEMensajesService_address), this);
                _stub.setPortName(getServiciosNotificacionFromEMensajesServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            // This catch also wraps a MalformedURLException from the stored address and an
            // AxisFault from stub construction.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only when the requested interface is not assignable to the port type.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  "
                + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation. If this service has no port for the given interface, then
     * ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name, the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }

        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the QName (any namespace,
        // "ServiciosNotificacionFromEMensajes.service") takes the address-based path with the
        // default port name.
        if ("ServiciosNotificacionFromEMensajes.service".equals(inputPortName)) {
            return getServiciosNotificacionFromEMensajesService();
        }
        else {
            // Any other name still yields the same stub, relabelled with the caller's QName; the
            // cast holds because the Class overload only returns Axis stubs.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    /**
     * Builds a new QName on each call.
     */
    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/",
                "ServiciosNotificacionFromEMensajes");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built on the first call and then reused, always with the single port QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.garnevan.org/ServiciosNotificacionFromEMensajes/",
                    "ServiciosNotificacionFromEMensajes.service"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {

        // Exact string comparison; for example, "Other" ends in a ServiceException whose message
        // includes that name.
        if ("ServiciosNotificacionFromEMensajes.service".equals(portName)) {
            setServiciosNotificacionFromEMensajesServiceEndpointAddress(address);
        }
        else { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The namespace is discarded before matching, and a null portName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
