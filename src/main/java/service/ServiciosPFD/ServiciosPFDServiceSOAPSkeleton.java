/*
 * Server-side Axis skeleton that publishes eleven document-style SOAP operations and forwards each
 * call unchanged to a ServiciosPFDService_PortType implementation. A static initializer runs once
 * when the class loads and builds an OperationDesc for every operation. Each one records the
 * single input element, the schema type and Java class of that input, and the response element and
 * return type. Each description goes both into an ordered list and into a name-keyed map. Axis
 * reads this metadata through the two static lookup methods, so the instance methods only
 * delegate: each hands its request object to the impl field and returns whatever comes back. The
 * constructor picks the implementation once per instance.
 */
package service.ServiciosPFD;

import com.pfd.ws.firma.DatosAsociacionFirmaTO;
import com.pfd.ws.firma.FirmaCorporativaCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaPDFTO;
import com.pfd.ws.firma.FirmaCorporativaTextoTO;
import com.pfd.ws.firma.FirmaCorporativaXMLTO;
import com.pfd.ws.firma.ResultFirmaTO;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.firma.ResultadoAsocicionFirmaTO;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pfd.ws.validacionCertificado.ValidarCertificadoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ResultValidacionFirmaTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaPDFTO;
import com.pfd.ws.validacionFirma.ValidarFirmaTextoTO;

/**
 * ServiciosPFDServiceSOAPSkeleton java skeleton for the axisServiceClass
 */
public class ServiciosPFDServiceSOAPSkeleton implements ServiciosPFDService_PortType, org.apache.axis.wsdl.Skeleton {
	/**
	 * Target of every operation call; only the constructors set it and nothing reassigns it, so
	 * all eleven methods reach the same implementation.
	 */
	private ServiciosPFDService_PortType impl;

	/**
	 * Maps an operation name to a List of OperationDesc and is filled only by the static
	 * initializer. A list per name leaves room for overloads, though each name here gets exactly
	 * one entry. Hashtable rejects null keys, so looking up a null name throws
	 * NullPointerException.
	 */
	private static java.util.Map _myOperations = new java.util.Hashtable();

	/**
	 * Holds every OperationDesc in declaration order, from validarCertificado first to
	 * asociarFirmaCliente last; all instances share it.
	 */
	private static java.util.Collection _myOperationsList = new java.util.ArrayList();

	/**
	 * Returns List of OperationDesc objects with this name
	 */
	public static java.util.List getOperationDescByName(java.lang.String methodName) {
		// Returns the very list the static initializer built, so callers see the shared list, not
		// a copy. An unknown name yields null; for example, "validarFirmaXML" has no entry.
		return (java.util.List) _myOperations.get(methodName);
	}

	/**
	 * Returns Collection of OperationDescs
	 */
	public static java.util.Collection getOperationDescs() {
		// Hands out the shared collection itself, which holds all eleven descriptions once class
		// loading has finished.
		return _myOperationsList;
	}

	static {
		// Reused for each operation in turn; each value is added to both registries before the
		// variable is overwritten, so no description is lost.
		org.apache.axis.description.OperationDesc _oper;

		// Every ParameterDesc below has the same shape: the wire element name with an empty
		// namespace, mode IN, the schema type QName, the bound Java class, and two false flags.
		// The flags mean the value travels in the SOAP body rather than in a header.
		org.apache.axis.description.ParameterDesc[] _params;
		// validarCertificado takes a ValidarCertificadoTO carried in the element
		// validarCertificadoRequest and typed as validarCertificadoTO.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "validarCertificadoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://validacionCertificado.ws.pfd.com", "validarCertificadoTO"),
				com.pfd.ws.validacionCertificado.ValidarCertificadoTO.class, false, false) };
		// The third argument names the response element. Together with setReturnType and
		// setElementQName, it tells Axis which body element selects this operation and how the
		// result is written back.
		_oper = new org.apache.axis.description.OperationDesc("validarCertificado", _params, new javax.xml.namespace.QName("", "validarCertificadoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://validacionCertificado.ws.pfd.com", "resultValidacionCertificadoTO"));
		// The element QName uses an empty namespace, like the request parameter names, so a body
		// element named validarCertificado maps to this description.
		_oper.setElementQName(new javax.xml.namespace.QName("", "validarCertificado"));
		_myOperationsList.add(_oper);
		// Creates the per-name list on first use. Because every name here is distinct, this branch
		// runs for each operation, but it keeps the block correct if a second description with the
		// same name is added.
		if (_myOperations.get("validarCertificado") == null) {
			_myOperations.put("validarCertificado", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("validarCertificado")).add(_oper);
		// validarFirmaCorreo, validarFirmaTexto and validarFirmaPDF all declare the return type
		// resultValidacionFirmaTO; only their request element and TO class differ.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "validarFirmaCorreoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "validarFirmaCorreoTO"), com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("validarFirmaCorreo", _params, new javax.xml.namespace.QName("", "validarFirmaCorreoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "validarFirmaCorreo"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("validarFirmaCorreo") == null) {
			_myOperations.put("validarFirmaCorreo", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("validarFirmaCorreo")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "validarFirmaTextoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "validarFirmaTextoTO"), com.pfd.ws.validacionFirma.ValidarFirmaTextoTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("validarFirmaTexto", _params, new javax.xml.namespace.QName("", "validarFirmaTextoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "validarFirmaTexto"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("validarFirmaTexto") == null) {
			_myOperations.put("validarFirmaTexto", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("validarFirmaTexto")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "validarFirmaPDFRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "validarFirmaPDFTO"), com.pfd.ws.validacionFirma.ValidarFirmaPDFTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("validarFirmaPDF", _params, new javax.xml.namespace.QName("", "validarFirmaPDFResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "validarFirmaPDF"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("validarFirmaPDF") == null) {
			_myOperations.put("validarFirmaPDF", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("validarFirmaPDF")).add(_oper);
		// The four firmaCorporativa operations follow the same pattern, and each returns
		// resultFirmaTO.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "firmaCorporativaCorreoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://firma.ws.pfd.com", "firmaCorporativaCorreoTO"), com.pfd.ws.firma.FirmaCorporativaCorreoTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("firmaCorporativaCorreo", _params, new javax.xml.namespace.QName("", "firmaCorporativaCorreoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "firmaCorporativaCorreo"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("firmaCorporativaCorreo") == null) {
			_myOperations.put("firmaCorporativaCorreo", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("firmaCorporativaCorreo")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "firmaCorporativaPDFRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://firma.ws.pfd.com", "firmaCorporativaPDFTO"), com.pfd.ws.firma.FirmaCorporativaPDFTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("firmaCorporativaPDF", _params, new javax.xml.namespace.QName("", "firmaCorporativaPDFResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "firmaCorporativaPDF"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("firmaCorporativaPDF") == null) {
			_myOperations.put("firmaCorporativaPDF", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("firmaCorporativaPDF")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "firmaCorporativaTextoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://firma.ws.pfd.com", "firmaCorporativaTextoTO"), com.pfd.ws.firma.FirmaCorporativaTextoTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("firmaCorporativaTexto", _params, new javax.xml.namespace.QName("", "firmaCorporativaTextoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "firmaCorporativaTexto"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("firmaCorporativaTexto") == null) {
			_myOperations.put("firmaCorporativaTexto", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("firmaCorporativaTexto")).add(_oper);
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "firmaCorporativaXMLRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://firma.ws.pfd.com", "firmaCorporativaXMLTO"), com.pfd.ws.firma.FirmaCorporativaXMLTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("firmaCorporativaXML", _params, new javax.xml.namespace.QName("", "firmaCorporativaXMLResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "firmaCorporativaXML"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("firmaCorporativaXML") == null) {
			_myOperations.put("firmaCorporativaXML", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("firmaCorporativaXML")).add(_oper);
		// solicitarAppletFirma is the only operation whose input is a plain xsd:string bound to
		// java.lang.String instead of a TO class.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "solicitarAppletFirmaRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("solicitarAppletFirma", _params, new javax.xml.namespace.QName("", "solicitarAppletFirmaResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultSolAppletFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "solicitarAppletFirma"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("solicitarAppletFirma") == null) {
			_myOperations.put("solicitarAppletFirma", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("solicitarAppletFirma")).add(_oper);
		// obtenerDocumento takes a SolicitudDocumentoTO and returns a resultSolicitudDocumentoTO,
		// both in the validacionFirma schema namespace.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "obtenerDocumentoRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "solicitudDocumentoTO"), com.pfd.ws.validacionFirma.SolicitudDocumentoTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("obtenerDocumento", _params, new javax.xml.namespace.QName("", "obtenerDocumentoResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://validacionFirma.ws.pfd.com", "resultSolicitudDocumentoTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "obtenerDocumento"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("obtenerDocumento") == null) {
			_myOperations.put("obtenerDocumento", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("obtenerDocumento")).add(_oper);
		// asociarFirmaCliente is registered last; it takes a DatosAsociacionFirmaTO and returns
		// resultadoAsocicionFirmaTO.
		_params = new org.apache.axis.description.ParameterDesc[] { new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "asociarFirmaClienteRequest"), org.apache.axis.description.ParameterDesc.IN,
				new javax.xml.namespace.QName("http://firma.ws.pfd.com", "datosAsociacionFirmaTO"), com.pfd.ws.firma.DatosAsociacionFirmaTO.class, false, false) };
		_oper = new org.apache.axis.description.OperationDesc("asociarFirmaCliente", _params, new javax.xml.namespace.QName("", "asociarFirmaClienteResponse"));
		_oper.setReturnType(new javax.xml.namespace.QName("http://firma.ws.pfd.com", "resultadoAsocicionFirmaTO"));
		_oper.setElementQName(new javax.xml.namespace.QName("", "asociarFirmaCliente"));
		_myOperationsList.add(_oper);
		if (_myOperations.get("asociarFirmaCliente") == null) {
			_myOperations.put("asociarFirmaCliente", new java.util.ArrayList());
		}
		((java.util.List) _myOperations.get("asociarFirmaCliente")).add(_oper);
	}

	/**
	 * Used when the skeleton is created without arguments; it builds a ServiciosPFDServiceSOAPImpl
	 * to receive every call.
	 */
	public ServiciosPFDServiceSOAPSkeleton() {
		this.impl = new ServiciosPFDServiceSOAPImpl();
	}

	/**
	 * Lets the caller supply any PortType implementation. The argument is stored as is, so a null
	 * only fails once an operation is invoked.
	 */
	public ServiciosPFDServiceSOAPSkeleton(ServiciosPFDService_PortType impl) {
		this.impl = impl;
	}

	/**
	 * Each operation method has this same body: pass the request to impl and return its result
	 * unchanged. RemoteException or runtime exceptions from impl propagate untouched, and a null
	 * request is forwarded as null.
	 */
	public ResultValidacionCertificadoTO validarCertificado(ValidarCertificadoTO validarCertificadoRequest) throws java.rmi.RemoteException {
		ResultValidacionCertificadoTO ret = impl.validarCertificado(validarCertificadoRequest);
		return ret;
	}

	public ResultValidacionFirmaTO validarFirmaCorreo(ValidarFirmaCorreoTO validarFirmaCorreoRequest) throws java.rmi.RemoteException {
		ResultValidacionFirmaTO ret = impl.validarFirmaCorreo(validarFirmaCorreoRequest);
		return ret;
	}

	public ResultValidacionFirmaTO validarFirmaTexto(ValidarFirmaTextoTO validarFirmaTextoRequest) throws java.rmi.RemoteException {
		ResultValidacionFirmaTO ret = impl.validarFirmaTexto(validarFirmaTextoRequest);
		return ret;
	}

	public ResultValidacionFirmaTO validarFirmaPDF(ValidarFirmaPDFTO validarFirmaPDFRequest) throws java.rmi.RemoteException {
		ResultValidacionFirmaTO ret = impl.validarFirmaPDF(validarFirmaPDFRequest);
		return ret;
	}

	/**
	 * Same delegation for the signing operations; the skeleton adds no checks of its own, so any
	 * validation of the TO happens in impl.
	 */
	public ResultFirmaTO firmaCorporativaCorreo(FirmaCorporativaCorreoTO firmaCorporativaCorreoRequest) throws java.rmi.RemoteException {
		ResultFirmaTO ret = impl.firmaCorporativaCorreo(firmaCorporativaCorreoRequest);
		return ret;
	}

	public ResultFirmaTO firmaCorporativaPDF(FirmaCorporativaPDFTO firmaCorporativaPDFRequest) throws java.rmi.RemoteException {
		ResultFirmaTO ret = impl.firmaCorporativaPDF(firmaCorporativaPDFRequest);
		return ret;
	}

	public ResultFirmaTO firmaCorporativaTexto(FirmaCorporativaTextoTO firmaCorporativaTextoRequest) throws java.rmi.RemoteException {
		ResultFirmaTO ret = impl.firmaCorporativaTexto(firmaCorporativaTextoRequest);
		return ret;
	}

	public ResultFirmaTO firmaCorporativaXML(FirmaCorporativaXMLTO firmaCorporativaXMLRequest) throws java.rmi.RemoteException {
		ResultFirmaTO ret = impl.firmaCorporativaXML(firmaCorporativaXMLRequest);
		return ret;
	}

	/**
	 * Forwards the raw string; an empty or null string reaches impl unchanged.
	 */
	public ResultSolAppletFirmaTO solicitarAppletFirma(java.lang.String solicitarAppletFirmaRequest) throws java.rmi.RemoteException {
		ResultSolAppletFirmaTO ret = impl.solicitarAppletFirma(solicitarAppletFirmaRequest);
		return ret;
	}

	public ResultSolicitudDocumentoTO obtenerDocumento(SolicitudDocumentoTO obtenerDocumentoRequest) throws java.rmi.RemoteException {
		ResultSolicitudDocumentoTO ret = impl.obtenerDocumento(obtenerDocumentoRequest);
		return ret;
	}

	/**
	 * Last of the eleven delegations. An operation added to the PortType needs both a method here
	 * and a matching OperationDesc in the static block, or Axis will not expose it.
	 */
	public ResultadoAsocicionFirmaTO asociarFirmaCliente(DatosAsociacionFirmaTO asociarFirmaClienteRequest) throws java.rmi.RemoteException {
		ResultadoAsocicionFirmaTO ret = impl.asociarFirmaCliente(asociarFirmaClienteRequest);
		return ret;
	}

}
