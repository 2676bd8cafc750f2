/*
 * JAX-RPC service interface through which clients read the endpoint address and get a
 * ServiciosPFDService_PortType stub, either for that address or for one they pass in.
 */
package service.ServiciosPFD;

public interface ServiciosPFDService_Service extends javax.xml.rpc.Service {
	public java.lang.String getServiciosPFDServiceServiceAddress();

	public service.ServiciosPFD.ServiciosPFDService_PortType getServiciosPFDServiceService() throws javax.xml.rpc.ServiceException;

	public service.ServiciosPFD.ServiciosPFDService_PortType getServiciosPFDServiceService(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
