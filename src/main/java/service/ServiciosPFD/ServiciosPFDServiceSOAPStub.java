/*
 * Client proxy for a remote signing and validation SOAP service with eleven operations, each
 * taking one request bean or a string and returning one result bean. The static block fills the
 * shared _operations array slot by slot, and each operation method indexes it with a fixed number.
 * Constructors choose the Axis service and queue bean mappings for nineteen types in four parallel
 * vectors. Every operation method first checks that an endpoint is set. It then gets a configured
 * Call from createCall, which registers the queued mappings with the service the first time a call
 * is built, invokes it and casts or converts the reply.
 */
package service.ServiciosPFD;

import com.pfd.ws.firma.DatosAsociacionFirmaTO;
import com.pfd.ws.firma.DatosCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaCorreoTO;
import com.pfd.ws.firma.FirmaCorporativaPDFTO;
import com.pfd.ws.firma.FirmaCorporativaTextoTO;
import com.pfd.ws.firma.FirmaCorporativaXMLTO;
import com.pfd.ws.firma.ResultFirmaTO;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pfd.ws.firma.ResultadoAsocicionFirmaTO;
import com.pfd.ws.firma.SelloFirmaPDFTO;
import com.pfd.ws.validacionCertificado.ResultValidacionCertificadoTO;
import com.pfd.ws.validacionCertificado.ValidarCertificadoTO;
import com.pfd.ws.validacionFirma.DocumentoTO;
import com.pfd.ws.validacionFirma.ResultSolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ResultValidacionFirmaTO;
import com.pfd.ws.validacionFirma.SolicitudDocumentoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaCorreoTO;
import com.pfd.ws.validacionFirma.ValidarFirmaPDFTO;
import com.pfd.ws.validacionFirma.ValidarFirmaTextoTO;
import java.util.Vector;
import javax.xml.namespace.QName;
import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;

public class ServiciosPFDServiceSOAPStub extends org.apache.axis.client.Stub implements ServiciosPFDService_PortType {
	/**
	 * Entry i of this vector and of the three below together describe one mapped type. A new type
	 * must be appended to all four in the same order, or createCall registers a class under the
	 * wrong XML name or factory.
	 */
	private Vector cachedSerClasses = new Vector();
	private Vector cachedSerQNames = new Vector();
	private Vector cachedSerFactories = new Vector();
	private Vector cachedDeserFactories = new Vector();

	/**
	 * Eleven slots, indexes 0 to 10, one per remote operation. Each method passes its own fixed
	 * index to setOperation, so reordering the blocks below also means changing those indexes.
	 */
	static OperationDesc[] _operations;

	static {
		_operations = new OperationDesc[11];
		_initOperationDesc1();
	}

	/**
	 * Runs once from the static block. Every descriptor is wrapped and literal, with a single
	 * input part named after the operation plus Request and a return element named after it plus
	 * Response.
	 */
	private static void _initOperationDesc1() {
		OperationDesc oper;
		ParameterDesc param;
		oper = new OperationDesc();
		oper.setName("validarCertificado");
		// The two false flags keep the part out of the SOAP header in both directions, so the
		// request bean travels in the body. Certificate validation uses its own XML namespace for
		// both its request and result beans.
		param = new ParameterDesc(new QName("", "validarCertificadoRequest"), ParameterDesc.IN, new QName("http://validacionCertificado.ws.pfd.com", "validarCertificadoTO"), ValidarCertificadoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://validacionCertificado.ws.pfd.com", "resultValidacionCertificadoTO"));
		oper.setReturnClass(ResultValidacionCertificadoTO.class);
		oper.setReturnQName(new QName("", "validarCertificadoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[0] = oper;

		oper = new OperationDesc();
		oper.setName("validarFirmaCorreo");
		// Validation of mail, text and PDF, in slots 1 to 3, all return the same
		// ResultValidacionFirmaTO bean, whose XML name is in the validacionFirma namespace.
		param = new ParameterDesc(new QName("", "validarFirmaCorreoRequest"), ParameterDesc.IN, new QName("http://validacionFirma.ws.pfd.com", "validarFirmaCorreoTO"), ValidarFirmaCorreoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		oper.setReturnClass(ResultValidacionFirmaTO.class);
		oper.setReturnQName(new QName("", "validarFirmaCorreoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[1] = oper;

		oper = new OperationDesc();
		oper.setName("validarFirmaTexto");
		param = new ParameterDesc(new QName("", "validarFirmaTextoRequest"), ParameterDesc.IN, new QName("http://validacionFirma.ws.pfd.com", "validarFirmaTextoTO"), ValidarFirmaTextoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		oper.setReturnClass(ResultValidacionFirmaTO.class);
		oper.setReturnQName(new QName("", "validarFirmaTextoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[2] = oper;

		oper = new OperationDesc();
		oper.setName("validarFirmaPDF");
		param = new ParameterDesc(new QName("", "validarFirmaPDFRequest"), ParameterDesc.IN, new QName("http://validacionFirma.ws.pfd.com", "validarFirmaPDFTO"), ValidarFirmaPDFTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO"));
		oper.setReturnClass(ResultValidacionFirmaTO.class);
		oper.setReturnQName(new QName("", "validarFirmaPDFResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[3] = oper;

		oper = new OperationDesc();
		oper.setName("firmaCorporativaCorreo");
		// Corporate signing of mail, PDF, text and XML, in slots 4 to 7, all return ResultFirmaTO
		// under the firma namespace.
		param = new ParameterDesc(new QName("", "firmaCorporativaCorreoRequest"), ParameterDesc.IN, new QName("http://firma.ws.pfd.com", "firmaCorporativaCorreoTO"), FirmaCorporativaCorreoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		oper.setReturnClass(ResultFirmaTO.class);
		oper.setReturnQName(new QName("", "firmaCorporativaCorreoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[4] = oper;

		oper = new OperationDesc();
		oper.setName("firmaCorporativaPDF");
		param = new ParameterDesc(new QName("", "firmaCorporativaPDFRequest"), ParameterDesc.IN, new QName("http://firma.ws.pfd.com", "firmaCorporativaPDFTO"), FirmaCorporativaPDFTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		oper.setReturnClass(ResultFirmaTO.class);
		oper.setReturnQName(new QName("", "firmaCorporativaPDFResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[5] = oper;

		oper = new OperationDesc();
		oper.setName("firmaCorporativaTexto");
		param = new ParameterDesc(new QName("", "firmaCorporativaTextoRequest"), ParameterDesc.IN, new QName("http://firma.ws.pfd.com", "firmaCorporativaTextoTO"), FirmaCorporativaTextoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		oper.setReturnClass(ResultFirmaTO.class);
		oper.setReturnQName(new QName("", "firmaCorporativaTextoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[6] = oper;

		oper = new OperationDesc();
		oper.setName("firmaCorporativaXML");
		param = new ParameterDesc(new QName("", "firmaCorporativaXMLRequest"), ParameterDesc.IN, new QName("http://firma.ws.pfd.com", "firmaCorporativaXMLTO"), FirmaCorporativaXMLTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultFirmaTO"));
		oper.setReturnClass(ResultFirmaTO.class);
		oper.setReturnQName(new QName("", "firmaCorporativaXMLResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[7] = oper;

		oper = new OperationDesc();
		oper.setName("solicitarAppletFirma");
		// This is the only operation whose input is an XML Schema string rather than a bean. Its
		// parameter therefore needs no entry among the bean mappings queued by the constructor.
		param = new ParameterDesc(new QName("", "solicitarAppletFirmaRequest"), ParameterDesc.IN, new QName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultSolAppletFirmaTO"));
		oper.setReturnClass(ResultSolAppletFirmaTO.class);
		oper.setReturnQName(new QName("", "solicitarAppletFirmaResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[8] = oper;

		oper = new OperationDesc();
		oper.setName("obtenerDocumento");
		param = new ParameterDesc(new QName("", "obtenerDocumentoRequest"), ParameterDesc.IN, new QName("http://validacionFirma.ws.pfd.com", "solicitudDocumentoTO"), SolicitudDocumentoTO.class, false, false);
		oper.addParameter(param);
		oper.setReturnType(new QName("http://validacionFirma.ws.pfd.com", "resultSolicitudDocumentoTO"));
		oper.setReturnClass(ResultSolicitudDocumentoTO.class);
		oper.setReturnQName(new QName("", "obtenerDocumentoResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[9] = oper;

		oper = new OperationDesc();
		oper.setName("asociarFirmaCliente");
		param = new ParameterDesc(new QName("", "asociarFirmaClienteRequest"), ParameterDesc.IN, new QName("http://firma.ws.pfd.com", "datosAsociacionFirmaTO"), DatosAsociacionFirmaTO.class, false, false);
		oper.addParameter(param);
		// This return XML name must match the one queued for ResultadoAsocicionFirmaTO in the
		// constructor, or the reply has no bean deserializer.
		oper.setReturnType(new QName("http://firma.ws.pfd.com", "resultadoAsocicionFirmaTO"));
		oper.setReturnClass(ResultadoAsocicionFirmaTO.class);
		oper.setReturnQName(new QName("", "asociarFirmaClienteResponse"));
		oper.setStyle(Style.WRAPPED);
		oper.setUse(Use.LITERAL);
		_operations[10] = oper;
	}

	public ServiciosPFDServiceSOAPStub() throws AxisFault {
		// Passing null makes the service-only constructor create a new Axis client service.
		this(null);
	}

	public ServiciosPFDServiceSOAPStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this(service);
		// Only this constructor stores an endpoint. Stubs built another way have none until one is
		// set elsewhere, and every operation method then throws NoEndPointException.
		super.cachedEndpoint = endpointURL;
	}

	public ServiciosPFDServiceSOAPStub(javax.xml.rpc.Service service) throws AxisFault {
		if (service == null) {
			super.service = new org.apache.axis.client.Service();
		} else {
			super.service = service;
		}
		((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
		Class cls;
		QName qName;
		// Every type below uses this bean factory pair. Each class must therefore have the
		// no-argument constructor and the getter and setter pairs that the Axis bean serializer
		// works with.
		Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
		Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
		qName = new QName("http://firma.ws.pfd.com", "datosAsociacionFirmaTO");
		cachedSerQNames.add(qName);
		cls = DatosAsociacionFirmaTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		// No operation here takes or returns DatosCorreoTO directly; its mapping applies wherever
		// this XML type occurs within a message.
		qName = new QName("http://firma.ws.pfd.com", "datosCorreoTO");
		cachedSerQNames.add(qName);
		cls = DatosCorreoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "firmaCorporativaCorreoTO");
		cachedSerQNames.add(qName);
		cls = FirmaCorporativaCorreoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "firmaCorporativaPDFTO");
		cachedSerQNames.add(qName);
		cls = FirmaCorporativaPDFTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "firmaCorporativaTextoTO");
		cachedSerQNames.add(qName);
		cls = FirmaCorporativaTextoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "firmaCorporativaXMLTO");
		cachedSerQNames.add(qName);
		cls = FirmaCorporativaXMLTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "resultFirmaTO");
		cachedSerQNames.add(qName);
		cls = ResultFirmaTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "resultSolAppletFirmaTO");
		cachedSerQNames.add(qName);
		cls = ResultSolAppletFirmaTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://firma.ws.pfd.com", "resultadoAsocicionFirmaTO");
		cachedSerQNames.add(qName);
		cls = ResultadoAsocicionFirmaTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		// SelloFirmaPDFTO is in no operation signature here either; the mapping only matters where
		// the type appears inside another message element.
		qName = new QName("http://firma.ws.pfd.com", "selloFirmaPDFTO");
		cachedSerQNames.add(qName);
		cls = SelloFirmaPDFTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		// From here the entries switch to the validacionCertificado namespace. Namespace and local
		// name together are the key used to find the bean class when a reply is read, so both must
		// match what the service sends.
		qName = new QName("http://validacionCertificado.ws.pfd.com", "resultValidacionCertificadoTO");
		cachedSerQNames.add(qName);
		cls = ResultValidacionCertificadoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionCertificado.ws.pfd.com", "validarCertificadoTO");
		cachedSerQNames.add(qName);
		cls = ValidarCertificadoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		// DocumentoTO appears in no operation signature; like the other two such entries, it is
		// kept for occurrences nested within other content.
		qName = new QName("http://validacionFirma.ws.pfd.com", "documentoTO");
		cachedSerQNames.add(qName);
		cls = DocumentoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "resultSolicitudDocumentoTO");
		cachedSerQNames.add(qName);
		cls = ResultSolicitudDocumentoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "resultValidacionFirmaTO");
		cachedSerQNames.add(qName);
		cls = ResultValidacionFirmaTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "solicitudDocumentoTO");
		cachedSerQNames.add(qName);
		cls = SolicitudDocumentoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "validarFirmaCorreoTO");
		cachedSerQNames.add(qName);
		cls = ValidarFirmaCorreoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "validarFirmaPDFTO");
		cachedSerQNames.add(qName);
		cls = ValidarFirmaPDFTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);

		qName = new QName("http://validacionFirma.ws.pfd.com", "validarFirmaTextoTO");
		cachedSerQNames.add(qName);
		cls = ValidarFirmaTextoTO.class;
		cachedSerClasses.add(cls);
		cachedSerFactories.add(beansf);
		cachedDeserFactories.add(beandf);
	}

	/**
	 * Builds a fresh Call for every operation. The cached settings are copied on every call, so
	 * changes made to the stub between calls take effect on the next one, while type registration
	 * happens only once.
	 */
	protected Call createCall() throws java.rmi.RemoteException {
		try {
			Call _call = super._createCall();
			// Session handling is applied only if it was set explicitly; otherwise the Call keeps
			// its own default.
			if (super.maintainSessionSet) {
				_call.setMaintainSession(super.maintainSession);
			}
			if (super.cachedUsername != null) {
				_call.setUsername(super.cachedUsername);
			}
			if (super.cachedPassword != null) {
				_call.setPassword(super.cachedPassword);
			}
			if (super.cachedEndpoint != null) {
				_call.setTargetEndpointAddress(super.cachedEndpoint);
			}
			if (super.cachedTimeout != null) {
				_call.setTimeout(super.cachedTimeout);
			}
			if (super.cachedPortName != null) {
				_call.setPortName(super.cachedPortName);
			}
			// Every cached property is copied, so properties set on the stub reach each request.
			java.util.Enumeration keys = super.cachedProperties.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				_call.setProperty(key, super.cachedProperties.get(key));
			}
			// Los tipos se registran en el TypeMappingRegistry del servicio en la primera llamada.
			synchronized (this) {
				if (firstCall()) {
					// must set encoding style before registering serializers
					_call.setEncodingStyle(null);
					for (int i = 0; i < cachedSerFactories.size(); ++i) {
						Class cls = (Class) cachedSerClasses.get(i);
						QName qName = (QName) cachedSerQNames.get(i);
						Class sf = (Class) cachedSerFactories.get(i);
						Class df = (Class) cachedDeserFactories.get(i);
						// The mapping is registered through the Call into the service's registry
						// with force set to false, so a mapping already registered for the same
						// class and XML name is not added again.
						_call.registerTypeMapping(cls, qName, sf, df, false);
					}
				}
			}
			return _call;
		} catch (Throwable _t) {
			// Any failure while building or configuring the Call reaches the caller as an
			// AxisFault that keeps the original cause.
			throw new AxisFault("Failure trying to get the Call object", _t);
		}
	}

	public ResultValidacionCertificadoTO validarCertificado(ValidarCertificadoTO validarCertificadoRequest) throws java.rmi.RemoteException {
		// This check runs before createCall, so a stub without an endpoint fails without building
		// a Call and without using up the first-call registration.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		// Slot 0 holds the validarCertificado descriptor; its parameter and return types decide
		// how the bean is written and how the reply is read.
		_call.setOperation(_operations[0]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		// Setting no encoding style again after createCall keeps the message literal, which
		// matches the descriptor's literal use.
		_call.setEncodingStyle(null);
		// Type attributes and multi-reference encoding are switched off, so the bean is written as
		// plain literal XML.
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "validarCertificado"));

		// Stub-level headers and attachments are added just before sending, and reply attachments
		// are collected after a successful invoke and before the result is cast.
		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { validarCertificadoRequest });
		// invoke can return a RemoteException as its result instead of throwing it; that case is
		// rethrown as is.
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			// A null reply casts to null. A reply of another type raises ClassCastException, which
			// is caught below, and JavaUtils.convert then tries to produce a
			// ResultValidacionCertificadoTO from it.
			return (ResultValidacionCertificadoTO) _resp;
		} catch (Exception _exception) {
			return (ResultValidacionCertificadoTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultValidacionCertificadoTO.class);
		}
	}

	public ResultValidacionFirmaTO validarFirmaCorreo(ValidarFirmaCorreoTO validarFirmaCorreoRequest) throws java.rmi.RemoteException {
		// Same sequence as validarCertificado, but it uses slot 1 and returns the shared
		// ResultValidacionFirmaTO bean.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[1]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "validarFirmaCorreo"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { validarFirmaCorreoRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultValidacionFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultValidacionFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultValidacionFirmaTO.class);
		}
	}

	public ResultValidacionFirmaTO validarFirmaTexto(ValidarFirmaTextoTO validarFirmaTextoRequest) throws java.rmi.RemoteException {
		// Uses slot 2. Only the descriptor and operation name differ from the mail variant, so
		// both go through the same mapping for the reply bean.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[2]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "validarFirmaTexto"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { validarFirmaTextoRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultValidacionFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultValidacionFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultValidacionFirmaTO.class);
		}
	}

	public ResultValidacionFirmaTO validarFirmaPDF(ValidarFirmaPDFTO validarFirmaPDFRequest) throws java.rmi.RemoteException {
		// Uses slot 3, the last of the three validation operations that return
		// ResultValidacionFirmaTO.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[3]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "validarFirmaPDF"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { validarFirmaPDFRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultValidacionFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultValidacionFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultValidacionFirmaTO.class);
		}
	}

	public ResultFirmaTO firmaCorporativaCorreo(FirmaCorporativaCorreoTO firmaCorporativaCorreoRequest) throws java.rmi.RemoteException {
		// Uses slot 4. The reply is read as ResultFirmaTO, the return bean shared by all four
		// corporate signing operations.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[4]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "firmaCorporativaCorreo"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { firmaCorporativaCorreoRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultFirmaTO.class);
		}
	}

	public ResultFirmaTO firmaCorporativaPDF(FirmaCorporativaPDFTO firmaCorporativaPDFRequest) throws java.rmi.RemoteException {
		// Uses slot 5. The FirmaCorporativaPDFTO argument must be a registered bean class for the
		// request body to serialize.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[5]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "firmaCorporativaPDF"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { firmaCorporativaPDFRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultFirmaTO.class);
		}
	}

	public ResultFirmaTO firmaCorporativaTexto(FirmaCorporativaTextoTO firmaCorporativaTextoRequest) throws java.rmi.RemoteException {
		// Uses slot 6; apart from the operation name and argument type, the steps are the same as
		// for the other signing methods.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[6]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "firmaCorporativaTexto"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { firmaCorporativaTextoRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultFirmaTO.class);
		}
	}

	public ResultFirmaTO firmaCorporativaXML(FirmaCorporativaXMLTO firmaCorporativaXMLRequest) throws java.rmi.RemoteException {
		// Uses slot 7, the last of the signing descriptors that return ResultFirmaTO.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[7]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "firmaCorporativaXML"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { firmaCorporativaXMLRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultFirmaTO.class);
		}
	}

	public ResultSolAppletFirmaTO solicitarAppletFirma(String solicitarAppletFirmaRequest) throws java.rmi.RemoteException {
		// Uses slot 8. The String argument is written as an XML Schema string, so it relies on the
		// built-in type mappings rather than the bean mappings.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[8]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "solicitarAppletFirma"));

		setRequestHeaders(_call);
		setAttachments(_call);
		// The string is wrapped as the single element of the argument array, matching the one
		// input part in its descriptor.
		Object _resp = _call.invoke(new Object[] { solicitarAppletFirmaRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			return (ResultSolAppletFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultSolAppletFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultSolAppletFirmaTO.class);
		}
	}

	public ResultSolicitudDocumentoTO obtenerDocumento(SolicitudDocumentoTO obtenerDocumentoRequest) throws java.rmi.RemoteException {
		// Uses slot 9. The request and result beans both come from the validacionFirma namespace
		// and are both among the queued mappings.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[9]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "obtenerDocumento"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { obtenerDocumentoRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			// The reply is read as ResultSolicitudDocumentoTO; any other object type goes through
			// JavaUtils.convert below.
			return (ResultSolicitudDocumentoTO) _resp;
		} catch (Exception _exception) {
			return (ResultSolicitudDocumentoTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultSolicitudDocumentoTO.class);
		}
	}

	public ResultadoAsocicionFirmaTO asociarFirmaCliente(DatosAsociacionFirmaTO asociarFirmaClienteRequest) throws java.rmi.RemoteException {
		// Uses slot 10, the last descriptor in _operations. Adding an operation means enlarging
		// the array in the static block and using slot 11.
		if (super.cachedEndpoint == null) {
			throw new org.apache.axis.NoEndPointException();
		}
		Call _call = createCall();
		_call.setOperation(_operations[10]);
		_call.setUseSOAPAction(true);
		_call.setSOAPActionURI("");
		_call.setEncodingStyle(null);
		_call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
		_call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
		_call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
		_call.setOperationName(new QName("", "asociarFirmaCliente"));

		setRequestHeaders(_call);
		setAttachments(_call);
		Object _resp = _call.invoke(new Object[] { asociarFirmaClienteRequest });
		if (_resp instanceof java.rmi.RemoteException) {
			throw (java.rmi.RemoteException) _resp;
		}
		extractAttachments(_call);
		try {
			// A null reply casts to null. Any other reply type raises ClassCastException, which is
			// caught, and JavaUtils.convert then tries to produce a ResultadoAsocicionFirmaTO from
			// it.
			return (ResultadoAsocicionFirmaTO) _resp;
		} catch (Exception _exception) {
			return (ResultadoAsocicionFirmaTO) org.apache.axis.utils.JavaUtils.convert(_resp, ResultadoAsocicionFirmaTO.class);
		}
	}
}
