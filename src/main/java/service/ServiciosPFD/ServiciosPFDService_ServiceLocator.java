/*
 * Client-side factory for SOAP stubs of the service. It holds one endpoint address, normally read
 * from the settings key url.servicio.pfd at construction. Whenever a port is requested, it builds
 * a ServiciosPFDServiceSOAPStub bound to that address and to this locator. The address can be
 * replaced later through setEndpointAddress or its setter, and every stub built afterwards uses
 * the new value. Port lookups by interface or by name end in the same stub construction, with URL
 * and Axis failures turned into ServiceException.
 */
package service.ServiciosPFD;

import com.pra.core.settings.ISettings;
import com.pra.core.settings.SettingsSingleton;
import com.pra.core.settings.exceptions.ConfigurationException;

public class ServiciosPFDService_ServiceLocator extends org.apache.axis.client.Service implements service.ServiciosPFD.ServiciosPFDService_Service

{

	/**
	 * Settings source shared by all locators; three of the four constructors read from it.
	 */
	private static ISettings is = SettingsSingleton.getInstance();
    /**
     * Endpoint used for every stub. If reading configuration fails, the constructor raises the
     * configuration error.
     */
    private String ServiciosPFDServiceService_address="";
    /**
     * Reads the address from settings. The value is cast to String, so the key must hold a string,
     * and a configuration failure stops construction with IllegalStateException.
     */
    public ServiciosPFDService_ServiceLocator() {
    	try {
			ServiciosPFDServiceService_address = (String) is.getConfiguration().get(
					"url.servicio.pfd");
		} catch (ConfigurationException e) {
			throw new IllegalStateException("No se puede leer url.servicio.pfd: " + e.getMessage(), e);
		} 
        
    }

    
    /**
     * Takes the address directly and never consults the settings, so it works without a configured
     * url.servicio.pfd.
     */
    public ServiciosPFDService_ServiceLocator(String urlPFD) {
    	try {
			ServiciosPFDServiceService_address = urlPFD;
		} catch (Exception e) {
			e.printStackTrace();
		} 
    }
    

    /**
     * Hands the Axis engine configuration to the parent first, then reads the address the same way
     * as the no-argument constructor.
     */
    public ServiciosPFDService_ServiceLocator(org.apache.axis.EngineConfiguration config) {
    	super(config);
    	try {
			ServiciosPFDServiceService_address = (String) is.getConfiguration().get(
			"url.servicio.pfd");
		} catch (ConfigurationException e) {
			throw new IllegalStateException("No se puede leer url.servicio.pfd: " + e.getMessage(), e);
		} 
    }

    /**
     * Reads the same setting, but a configuration failure surfaces as ServiceException, the
     * checked exception this constructor already declares.
     */
    public ServiciosPFDService_ServiceLocator(String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
		try {
			ServiciosPFDServiceService_address = (String) is.getConfiguration().get(
					"url.servicio.pfd");
		} catch (ConfigurationException e) {
			throw new javax.xml.rpc.ServiceException(e);
		} 
    }

    public java.lang.String getServiciosPFDServiceServiceAddress() {
    	
        return ServiciosPFDServiceService_address;
    }

    
    // The WSDD service name defaults to the port name.
    private java.lang.String ServiciosPFDServiceServiceWSDDServiceName = "ServiciosPFDService.service";

    public java.lang.String getServiciosPFDServiceServiceWSDDServiceName() {
        
        return ServiciosPFDServiceServiceWSDDServiceName;
    }

    /**
     * Changes the port name given to stubs built afterwards. getPort(QName, Class) still matches
     * against the literal "ServiciosPFDService.service", not against this field.
     */
    public void setServiciosPFDServiceServiceWSDDServiceName(java.lang.String name) {
        ServiciosPFDServiceServiceWSDDServiceName = name;
    }

    public service.ServiciosPFD.ServiciosPFDService_PortType getServiciosPFDServiceService() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // The address is parsed on every call, so a value set through setEndpointAddress takes
            // effect here. A string that is not a valid URL becomes a ServiceException.
            endpoint = new java.net.URL(ServiciosPFDServiceService_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getServiciosPFDServiceService(endpoint);
    }

    /**
     * An AxisFault while building the stub is rethrown wrapped in ServiceException.
     */
    public service.ServiciosPFD.ServiciosPFDService_PortType getServiciosPFDServiceService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			ServiciosPFDServiceSOAPStub _stub = new ServiciosPFDServiceSOAPStub(
					portAddress, this);
			// Each call returns a new stub, named with the current WSDD service name.
			_stub.setPortName(getServiciosPFDServiceServiceWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
    }

    public void setServiciosPFDServiceServiceEndpointAddress(java.lang.String address) {
        ServiciosPFDServiceService_address = address;
    }


    // Use to get a proxy class for ServiciosPFDServiceService
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts PortType or any subinterface of it; other interfaces fall through to the
            // ServiceException below. Any Throwable while building, such as a malformed address,
            // is wrapped in a ServiceException as well.
            if (service.ServiciosPFD.ServiciosPFDService_PortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ServiciosPFDServiceSOAPStub _stub = new ServiciosPFDServiceSOAPStub(new java.net.URL(ServiciosPFDServiceService_address), this);
                _stub.setPortName(getServiciosPFDServiceServiceWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    // Use to get a proxy class for ServiciosPFDServiceService
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Without a port name, the lookup goes by interface only.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Example: QName("x", "ServiciosPFDService.service") matches on its local part alone, so
        // the namespace is ignored and the class argument goes unchecked.
        if ("ServiciosPFDService.service".equals(inputPortName)) {
            return getServiciosPFDServiceService();
        }
        else  {
            // Any other name still yields the standard stub, renamed to the requested QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ServiciosPFD.service", "ServiciosPFDService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set is built lazily on the first call and reused afterwards; it always holds exactly
        // one port QName.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://ServiciosPFD.service", "ServiciosPFDService.service"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the port name of getPorts is accepted; any other throws.
if ("ServiciosPFDService.service".equals(portName)) {
            setServiciosPFDServiceServiceEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so the namespace is ignored; a null portName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
