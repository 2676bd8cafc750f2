/*
 * Checks that solicitarAppletFirma fetches the applet page from the web front end whose address is
 * stored in the shared settings. It also checks that the call fails once that front end is down.
 * The same parameter list is sent twice: once with a front end started on a free port, and once
 * after it has been stopped.
 */
package service.ServiciosPFD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.ListaParametrosApplet;
import com.dormetro.firma.core.B64.Base64;
import com.dormetro.firma.coreServer.accesoWS;
import com.dormetro.firma.frontal.FrontalWebPFD;
import com.dormetro.firma.pruebas.Entorno;
import com.pfd.ws.firma.ResultSolAppletFirmaTO;
import com.pra.core.settings.SettingsSingleton;
import com.sun.net.httpserver.HttpServer;

/** solicitarAppletFirma pide al frontal web la pagina del applet con los parametros dados. */
public class SolicitarAppletFirmaTest {

	@Test
	public void paginaDelAppletOKyKOsinFrontal() throws Exception {
		Entorno.arrancar();
		ListaParametrosApplet parametros = new ListaParametrosApplet();
		parametros.addParametro(ConstantesSIS.PARAM_IDCLIENTE, "CLI9");
		parametros.addParametro(ConstantesSIS.PARAM_APPLET_PROCESO_FIRMA, "PDF_Corporativo");
		parametros.addParametro(ConstantesSIS.PARAM_APPLET_TEXTO_AFIRMAR, "linea 1<br>linea 2");
		// Port 0 lets the front end take a free port. The resulting address is written into
		// url.applet.pfd before the service is called.
		HttpServer frontal = FrontalWebPFD.arrancar(0);
		String urlFrontal = "http://127.0.0.1:" + frontal.getAddress().getPort() + "/pfd/applet";
		SettingsSingleton.getInstance().getConfiguration().put("url.applet.pfd", urlFrontal);
		ResultSolAppletFirmaTO r;
		try {
			r = accesoWS.solicitarAppletFirma(parametros.toStringHashTable(), Entorno.url("ServiciosPFDService.service"));
		} finally {
			frontal.stop(0);
		}
		assertEquals("SOLICITUD_APPLET_OK", r.getResultado());
		String pagina = new String(Base64.decode(r.getPaginaAppletB64().getBytes()), "UTF-8");
		// Each parameter appears in the page as a param tag named by its constant. The br markup
		// in the text comes through unescaped.
		assertTrue(pagina, pagina.contains("<param name=\"PARAM_IDCLIENTE\" value=\"CLI9\">"));
		assertTrue(pagina, pagina.contains("<param name=\"PROCESO_FIRMA\" value=\"PDF_Corporativo\">"));
		assertTrue(pagina, pagina.contains("<param name=\"TEXTOAFIRMAR\" value=\"linea 1<br>linea 2\">"));

		// With no front end reachable, the result is KO and the page is an empty string, not null.
		r = accesoWS.solicitarAppletFirma(parametros.toStringHashTable(), Entorno.url("ServiciosPFDService.service"));
		assertEquals("SOLICITUD_APPLET_KO", r.getResultado());
		assertEquals("", r.getPaginaAppletB64());
	}
}
