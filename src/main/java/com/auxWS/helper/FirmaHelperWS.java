package com.auxWS.helper;

import java.util.Map;

import com.dormetro.firma.core.ConstantesSIS;
import com.dormetro.firma.core.excepciones.ObtenerDatosFirmaException;
import com.dormetro.firma.core.firmaWS.VO.AuxFirmaWSVO;
import com.pra.core.settings.SettingsSingleton;

/**
 * Datos con los que el servicio de notificacion firma sus respuestas y valida certificados en la PFD:
 * almacen PKCS#12, su clave, el id de cliente PFD y la url del servicio PFD (claves de configuracion).
 */
public class FirmaHelperWS {

	public static AuxFirmaWSVO obtenerDatosFirma() throws ObtenerDatosFirmaException {
		AuxFirmaWSVO datos = new AuxFirmaWSVO();
		try {
			Map conf = SettingsSingleton.getInstance().getConfiguration();
			datos.setPathCertFirma(valor(conf, "notificacion.keystore"));
			datos.setPwdCertFirma(valor(conf, "notificacion.password"));
			datos.setIdClientePFD(valor(conf, ConstantesSIS.ID_CLIENTE_PFD));
			datos.setUrlPFD(valor(conf, "notificacion.url.pfd"));
		} catch (ObtenerDatosFirmaException e) {
			throw e;
		} catch (Exception e) {
			throw new ObtenerDatosFirmaException(e.toString());
		}
		return datos;
	}

	private static String valor(Map conf, String clave) throws ObtenerDatosFirmaException {
		String v = (String) conf.get(clave);
		if (v == null || v.trim().equals(""))
			throw new ObtenerDatosFirmaException("Falta el parametro de configuracion " + clave);
		return v.trim();
	}
}
